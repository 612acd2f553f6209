/*
 * Fetches a member's balance by handing Params to UserProvider.getBalanceUser and returning its
 * Either of error message or UserBalance unchanged; GetProfileInfoUseCase builds these same Params
 * to reuse that call.
 */
package es.ixnotia.sdk.domain.usecase

import es.ixnotia.sdk.data.Either
import es.ixnotia.sdk.data.balance.UserBalance
import es.ixnotia.sdk.domain.usecase.base.BaseUseCaseWithParams
import es.ixnotia.sdk.domain.user.UserProvider

class GetBalanceUserUseCase(private val userProvider: UserProvider) :
    BaseUseCaseWithParams<GetBalanceUserUseCase.Params, Either<String, UserBalance>> {
    override suspend fun execute(params: Params): Either<String, UserBalance> {
        return userProvider.getBalanceUser(params)
    }

    data class Params(
        val memberId: String,
        val loyaltyUnitId: String
    )
}
