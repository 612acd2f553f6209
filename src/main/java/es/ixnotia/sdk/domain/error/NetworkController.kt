package es.ixnotia.sdk.domain.error

import es.ixnotia.sdk.data.Either
import es.ixnotia.sdk.data.value
import es.ixnotia.sdk.data.vanadisError
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import retrofit2.Response

internal class NetworkController {
    /**
     * Maps an HTTP status to a user-facing message. 500 to 503 all share one message, while 504 or
     * any other unlisted code gets the generic one.
     */
    private fun checkError(code: Int): String =
        when (code) {
            303 -> "El usuario o contraseña no son correctos"
            401 -> "No estás autorizado"
            403 -> "No tienes acceso"
            404 -> "No se ha encontrado"
            405 -> "Este método no esta permitido"
            in 500..503 -> "No tienes conexión a internet"
            800 -> "Tienes una versión antigua. Debes actualizar para utilizarla."
            else -> "Se ha producido un error vuelva a intentarlo"
        }

    /**
     * Returns an error for every exception but a cancellation, which is rethrown so that the
     * caller's coroutine stops. A NullPointerException reuses the same message as 404.
     */
    fun checkException(e: Exception): Either<String, Nothing> {
        if (e is CancellationException) throw e
        val error: String =
            when (e) {
                is UnknownHostException -> "No tienes conexión a internet"
                is SocketTimeoutException -> "Se ha excedido el tiempo de respuesta. Inténtelo de nuevo más tarde."
                is NullPointerException -> "No se ha encontrado"
                else -> "Se ha producido un error vuelva a intentarlo"
            }

        return error.vanadisError()
    }

    /**
     * Only a 2xx response with a non-null body becomes a value. Any other goes through checkError.
     */
    fun <T> checkResponse(response: Response<T>): Either<String, T> {
        val errorMsg = if (response.code() in 200..299) {
            if (response.body() != null)
                return (response.body() as T).value()
            else checkError(response.code())
        } else checkError(response.code())

        return errorMsg.vanadisError()
    }
}
