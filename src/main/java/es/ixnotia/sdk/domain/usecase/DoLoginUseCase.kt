/*
 * Performs login by handing Credentials straight to UserProvider.doLogin and returning its Either
 * of error message or User unchanged.
 */
package es.ixnotia.sdk.domain.usecase

import es.ixnotia.sdk.data.Either
import es.ixnotia.sdk.data.user.User
import es.ixnotia.sdk.domain.usecase.base.BaseUseCaseWithParams
import es.ixnotia.sdk.domain.user.UserProvider

class DoLoginUseCase(private val userProvider: UserProvider) :
    BaseUseCaseWithParams<DoLoginUseCase.Credentials, Either<String, User>> {
    override suspend fun execute(params: Credentials): Either<String, User> {
        return userProvider.doLogin(params)
    }

    /**
     * Only user and pwd must be given; the other fields have defaults that callers can override.
     */
    data class Credentials(
        val user: String,
        val pwd: String,
        val companyId: Int = 7,
        val type: Int = 14,
        val channel: String = "app"
    )
}
