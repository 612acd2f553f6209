/*
 * Declares the SDK's HTTP calls for Retrofit. Each suspend function maps to one endpoint relative
 * to the client's base URL and sends its body, path or query values. Each returns the whole
 * Response rather than just the decoded body, so the caller can check the status code and error
 * body before using the value.
 */
package es.ixnotia.sdk.domain.client

import es.ixnotia.sdk.data.balance.UserBalance
import es.ixnotia.sdk.data.member.Member
import es.ixnotia.sdk.data.simulation.Simulation
import es.ixnotia.sdk.data.user.User
import es.ixnotia.sdk.domain.usecase.DoLoginUseCase
import es.ixnotia.sdk.domain.usecase.DoSimulationUseCase
import es.ixnotia.sdk.domain.usecase.UpdateTokenUseCase
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RetrofitClient {

    @POST("resercom/login")
    suspend fun doLogin(@Body credentials: DoLoginUseCase.Credentials): Response<User>

    /**
     * The Void body means a token update brings back no data, so success can be judged only from
     * the status code.
     */
    @POST("user/members/device")
    suspend fun updateToken(@Body params: UpdateTokenUseCase.Params): Response<Void>

    @GET("user/members/{memberId}/balance")
    suspend fun userBalance(
        @Path("memberId") param: String,
        @Query("loyaltyUnitId") loyaltyUnitId: String
    ): Response<UserBalance>

    @GET("user/members/{memberId}")
    suspend fun userMember(
        @Path("memberId") param: String,
        @Query("additionalData") additionalData: Boolean
    ): Response<Member>

    /**
     * The companyId query value is part of the fixed path, so every simulation request carries
     * that same value alongside its JSON body.
     */
    @POST("nsg/earn/simulation?companyId=7")
    suspend fun doSimulation(@Body params: DoSimulationUseCase.Params): Response<List<Simulation>>
}
