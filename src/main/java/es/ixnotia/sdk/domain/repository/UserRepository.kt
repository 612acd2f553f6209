package es.ixnotia.sdk.domain.repository

import es.ixnotia.sdk.data.Either
import es.ixnotia.sdk.data.balance.UserBalance
import es.ixnotia.sdk.data.member.Member
import es.ixnotia.sdk.data.simulation.Simulation
import es.ixnotia.sdk.data.user.User
import es.ixnotia.sdk.data.value
import es.ixnotia.sdk.domain.client.RetrofitClient
import es.ixnotia.sdk.domain.error.NetworkController
import es.ixnotia.sdk.domain.usecase.DoLoginUseCase
import es.ixnotia.sdk.domain.usecase.DoSimulationUseCase
import es.ixnotia.sdk.domain.usecase.GetBalanceUserUseCase
import es.ixnotia.sdk.domain.usecase.GetMemberUseCase
import es.ixnotia.sdk.domain.usecase.UpdateTokenUseCase

/**
 * Each method wraps one RetrofitClient call. Any Exception from the request or the response check
 * but a cancellation comes back as an error message instead of propagating, so callers only need
 * to handle the Either.
 */
internal class UserRepository(
    private val retrofitClient: RetrofitClient,
    private val networkController: NetworkController
) {

    suspend fun doLogin(credentials: DoLoginUseCase.Credentials): Either<String, User> =
        try {
            retrofitClient.doLogin(credentials).let {
                networkController.checkResponse(it)
            }
        } catch (e: Exception) {
            networkController.checkException(e)
        }

    suspend fun doSimulation(params: DoSimulationUseCase.Params): Either<String, List<Simulation>> =
        try {
            retrofitClient.doSimulation(params).let {
                networkController.checkResponse(it)
            }
        } catch (e: Exception) {
            networkController.checkException(e)
        }

    suspend fun getBalanceUser(params: GetBalanceUserUseCase.Params): Either<String, UserBalance> =
        try {
            retrofitClient.userBalance(params.memberId, params.loyaltyUnitId).let {
                networkController.checkResponse(it)
            }
        } catch (e: Exception) {
            networkController.checkException(e)
        }

    suspend fun getMember(params: GetMemberUseCase.Params): Either<String, Member> =
        try {
            // The second argument is fixed to true for every member lookup.
            retrofitClient.userMember(params.memberId, true).let {
                networkController.checkResponse(it)
            }
        } catch (e: Exception) {
            networkController.checkException(e)
        }

    /**
     * The server answers an accepted token with no body, so a 2xx status alone is success.
     */
    suspend fun updateToken(params: UpdateTokenUseCase.Params): Either<String, Void?> =
        try {
            retrofitClient.updateToken(params).let {
                if (it.isSuccessful) value(null) else networkController.checkResponse(it)
            }
        } catch (e: Exception) {
            networkController.checkException(e)
        }
}
