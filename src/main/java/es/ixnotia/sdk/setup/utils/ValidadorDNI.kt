package es.ixnotia.sdk.setup.utils

object ValidadorDNI {

    // Como funcionan los DNIs
    // La letra se consigue de, dado el numero del dni, tomar el modulo de 23 a este.
    // Luego obtenes el caracter del string que contiene las letras disponibles para el dni en el
    // indice dado por ese modulo

    private fun letraDNI(dni: String): String {
        val numeroDni = dni.substring(startIndex = 0, endIndex = 8).toInt()
        val letras = arrayOf(
            "T", "R", "W", "A", "G", "M",
            "Y", "F", "P", "D", "X", "B",
            "N", "J", "Z", "S", "Q", "V",
            "H", "L", "C", "K", "E"
        )

        // The remainder is always 0..22, e.g. 12345678 % 23 = 14, giving "Z", so "12345678Z" is
        // valid.
        return letras[numeroDni % 23]
    }


    // Cuenta los digitos de todos los caracteres menos el ultimo (la letra)
    private fun soloNumeros(dni: String): Boolean {
        var cadena = ""
        val numerosValidos = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9")
        var actual: String

        for (i in 0 until dni.length - 1) {
            actual = dni.substring(i, i + 1)
            for (j in 0..9) {
                if (actual == numerosValidos[j]) {
                    cadena += numerosValidos[j]
                }
            }
        }

        // With validar's nine-character input, eight digits means every character before the
        // letter is a digit.
        return cadena.length == 8
    }


    fun validar(dni: String): Boolean {
        return if (dni.length == 9 && dni[8].isLetter()) {
            val letraDni = dni.substring(startIndex = 8).uppercase()
            // Order matters: && skips letraDNI unless soloNumeros passed, so toInt never sees a
            // non-digit.
            soloNumeros(dni) && letraDNI(dni) == letraDni
        } else false
    }
}
