/*
 * Gives callers a way to reach the user repository without building one. The internal constructor
 * means only code in this module can create it. Every result is an Either whose error side is a
 * String message.
 */
package es.ixnotia.sdk.domain.user

import es.ixnotia.sdk.data.Either
import es.ixnotia.sdk.data.balance.UserBalance
import es.ixnotia.sdk.data.member.Member
import es.ixnotia.sdk.data.simulation.Simulation
import es.ixnotia.sdk.data.user.User
import es.ixnotia.sdk.domain.repository.UserRepository
import es.ixnotia.sdk.domain.usecase.DoLoginUseCase
import es.ixnotia.sdk.domain.usecase.DoSimulationUseCase
import es.ixnotia.sdk.domain.usecase.GetBalanceUserUseCase
import es.ixnotia.sdk.domain.usecase.GetMemberUseCase
import es.ixnotia.sdk.domain.usecase.UpdateTokenUseCase

/**
 * Adds no logic of its own. Each method passes its arguments unchanged to the repository, so
 * results, failures and threading are whatever the repository gives.
 */
class UserProvider internal constructor(private val repository: UserRepository) {

    suspend fun doLogin(credentials: DoLoginUseCase.Credentials): Either<String, User> =
        repository.doLogin(credentials)

    /**
     * Void? can only hold null, so a caller tells success from failure by which side of the Either
     * comes back, not by its content.
     */
    suspend fun updateToken(params: UpdateTokenUseCase.Params): Either<String, Void?> =
        repository.updateToken(params)

    suspend fun getBalanceUser(params: GetBalanceUserUseCase.Params): Either<String, UserBalance> =
        repository.getBalanceUser(params)

    suspend fun getMember(params: GetMemberUseCase.Params): Either<String, Member> =
        repository.getMember(params)

    suspend fun doSimulation(params: DoSimulationUseCase.Params): Either<String, List<Simulation>> =
        repository.doSimulation(params)
}
