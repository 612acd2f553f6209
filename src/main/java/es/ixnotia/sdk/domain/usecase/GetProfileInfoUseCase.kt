/*
 * Builds a Profile from two UserProvider calls made one after the other with the same memberId,
 * getMember and then getBalanceUser. It combines the member's profile image and the es text of the
 * member's level with the available amount of the first balance entry.
 */
package es.ixnotia.sdk.domain.usecase

import es.ixnotia.sdk.data.Either
import es.ixnotia.sdk.data.profile.Profile
import es.ixnotia.sdk.data.value
import es.ixnotia.sdk.data.vanadisError
import es.ixnotia.sdk.domain.usecase.base.BaseUseCaseWithParams
import es.ixnotia.sdk.domain.user.UserProvider

class GetProfileInfoUseCase(private val userProvider: UserProvider) :
    BaseUseCaseWithParams<GetProfileInfoUseCase.Params, Either<String, Profile>> {
    override suspend fun execute(params: Params): Either<String, Profile> {
        val member = userProvider.getMember(GetMemberUseCase.Params(params.memberId))
        // The balance call is made even when the member call has already failed, and its result is
        // then ignored.
        val balance =
            userProvider.getBalanceUser(GetBalanceUserUseCase.Params(params.memberId, params.loyaltyUnitId))

        var result: Either<String, Profile> = vanadisError("Ha ocurrido un error.")
        // The first error found (member, then balance) is returned; otherwise both are combined into a profile
        result = when (member) {
            is Either.Error -> vanadisError(member.error)
            is Either.Value -> when (balance) {
                is Either.Error -> vanadisError(balance.error)
                is Either.Value -> value(
                    Profile(
                        balance.value.first().available,
                        member.value.profileImg,
                        member.value.additionalInfo.level.value.es
                    )
                )
            }
        }
        return result
    }

    data class Params(
        val memberId: String,
        val loyaltyUnitId: String
    )
}
