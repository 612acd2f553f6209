package es.ixnotia.sdk.setup.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import es.ixnotia.sdk.R

/**
 * An SDK screen: its binding is inflated and shown on create, then initView runs.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    lateinit var binding: VB

    abstract fun initView()

    abstract fun initializeBinding(): VB

    abstract fun avatarClicked()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(initializeBinding().root)
        initView()
    }

    /**
     * Where the layout has the SDK toolbar: it becomes the action bar, its avatar opens the
     * profile and, outside home, back closes the screen.
     */
    fun setupToolbar(activity: AppCompatActivity, isHome: Boolean = true) {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar) ?: return
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(!isHome)
        toolbar.setNavigationOnClickListener { activity.finish() }
        activity.findViewById<View>(R.id.avatar)?.setOnClickListener { avatarClicked() }
    }
}
