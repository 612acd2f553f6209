/*
 * Requests simulations by handing Params straight to UserProvider.doSimulation and returning its
 * Either unchanged: an error message string or a list of Simulation results.
 */
package es.ixnotia.sdk.domain.usecase

import es.ixnotia.sdk.data.Either
import es.ixnotia.sdk.data.simulation.Simulation
import es.ixnotia.sdk.domain.usecase.base.BaseUseCaseWithParams
import es.ixnotia.sdk.domain.user.UserProvider

class DoSimulationUseCase(private val userProvider: UserProvider) :
    BaseUseCaseWithParams<DoSimulationUseCase.Params, Either<String, List<Simulation>>> {
    override suspend fun execute(params: Params): Either<String, List<Simulation>> {
        return userProvider.doSimulation(params)
    }

    /**
     * Every field is required except loyalty_unit_id and channel, which have defaults that callers
     * can override.
     */
    data class Params(
        val doc_id: String,
        val journey_amount: Double,
        val journey_cd: String,
        val vehicle_amount: Double,
        val round_trip: Boolean,
        val loyalty_unit_id: Int = 13,
        val channel: String = "app"
    )
}
