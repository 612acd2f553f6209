/*
 * Sends a device token update by handing Params to UserProvider.updateToken; success carries a
 * nullable Void, so only the Error side holds information.
 */
package es.ixnotia.sdk.domain.usecase

import es.ixnotia.sdk.data.Either
import es.ixnotia.sdk.domain.usecase.base.BaseUseCaseWithParams
import es.ixnotia.sdk.domain.user.UserProvider

class UpdateTokenUseCase(private val userProvider: UserProvider) :
    BaseUseCaseWithParams<UpdateTokenUseCase.Params, Either<String, Void?>> {
    override suspend fun execute(params: Params): Either<String, Void?> {
        return userProvider.updateToken(params)
    }

    /**
     * memberId may be null, and platform defaults to "Android".
     */
    data class Params(
        val memberId: String?,
        val platform: String = "Android",
        val device_details: String,
        val device_token: String,
        val companyId: Int
    )
}
