package es.ixnotia.sdk.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import es.ixnotia.sdk.databinding.DialogVirtualCardBinding

/**
 * The member's card: name, document, level and a QR code of the document.
 */
class VirtualCardDialog(context: Context, private val info: VirtualCardInfo) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogVirtualCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The card takes the screen's width; its layout's 0dp widths would collapse in a wrapping window.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.name.text = info.name
        binding.dni.text = info.dni
        binding.type.text = info.type
        binding.qrImage.setImageBitmap(qr(info.dni))
        binding.close.setOnClickListener { dismiss() }
    }

    private fun qr(text: String, size: Int = 320): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565)
        for (x in 0 until size) for (y in 0 until size) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        return bitmap
    }
}
