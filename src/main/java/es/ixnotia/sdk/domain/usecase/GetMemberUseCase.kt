/*
 * Fetches a member by id through UserProvider.getMember and returns its Either of error message or
 * Member unchanged; GetProfileInfoUseCase also builds these Params to read member data.
 */
package es.ixnotia.sdk.domain.usecase

import es.ixnotia.sdk.data.Either
import es.ixnotia.sdk.data.member.Member
import es.ixnotia.sdk.domain.usecase.base.BaseUseCaseWithParams
import es.ixnotia.sdk.domain.user.UserProvider

class GetMemberUseCase(private val userProvider: UserProvider) :
    BaseUseCaseWithParams<GetMemberUseCase.Params, Either<String, Member>> {
    override suspend fun execute(params: Params): Either<String, Member> {
        return userProvider.getMember(params)
    }

    data class Params(
        val memberId: String
    )
}
