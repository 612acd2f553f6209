package es.ixnotia.sdk.domain.client;

import es.ixnotia.sdk.data.balance.UserBalance;
import es.ixnotia.sdk.data.member.Member;
import es.ixnotia.sdk.data.simulation.Simulation;
import es.ixnotia.sdk.data.user.User;
import es.ixnotia.sdk.domain.usecase.DoLoginUseCase;
import es.ixnotia.sdk.domain.usecase.DoSimulationUseCase;
import es.ixnotia.sdk.domain.usecase.UpdateTokenUseCase;

import java.util.List;

import n.x.d;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths are relative to the base URL of the Retrofit instance that creates this interface.
 */
public interface RetrofitClient {

    @POST("resercom/login")
    Object doLogin(@Body DoLoginUseCase.Credentials credentials, d<? super Response<User>> continuation);

    @POST("user/members/device")
    Object updateToken(@Body UpdateTokenUseCase.Params params, d<? super Response<Void>> continuation);

    @GET("user/members/{memberId}/balance")
    Object userBalance(@Path("memberId") String param,
                       @Query("loyaltyUnitId") String loyaltyUnitId,
                       d<? super Response<UserBalance>> continuation);

    /**
     * memberId fills the {memberId} path segment. additionalData is a primitive, so it is always
     * sent.
     */
    @GET("user/members/{memberId}")
    Object userMember(@Path("memberId") String param,
                      @Query("additionalData") boolean additionalData,
                      d<? super Response<Member>> continuation);

    /**
     * companyId is fixed in the path, so every simulation request carries it, whatever the params
     * hold.
     */
    @POST("nsg/earn/simulation?companyId=7")
    Object doSimulation(@Body DoSimulationUseCase.Params params, d<? super Response<List<Simulation>>> continuation);
}
