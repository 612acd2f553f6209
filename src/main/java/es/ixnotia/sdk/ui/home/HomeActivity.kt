/*
 * Hosts the SDK's main screens behind a bottom navigation bar and turns each chosen tab, or the
 * section it was launched with, into a path passed to homeViewModel.navigate. Callers open it
 * through start, which stores a Section under SECTION_KEY, and initView reads that extra back. The
 * tab listener is set before selectedItemId is assigned, so that the launch selection goes through
 * the same listener.
 */
package es.ixnotia.sdk.ui.home

import android.content.Context
import android.content.Intent
import android.util.Log

import es.ixnotia.sdk.MySdkKoinComponent
import es.ixnotia.sdk.R
import es.ixnotia.sdk.SdkConstants
import es.ixnotia.sdk.databinding.BaseLayoutBinding
import es.ixnotia.sdk.setup.base.BaseActivity
import es.ixnotia.sdk.setup.extension.gone
import es.ixnotia.sdk.setup.extension.visible
import es.ixnotia.sdk.ui.managers.Section
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeActivity : BaseActivity<BaseLayoutBinding>(), MySdkKoinComponent {
    private val homeViewModel: HomeViewModel by viewModel()

    private fun navigate(path: String) {
        homeViewModel.navigate(path)
    }

    override fun avatarClicked() {
        navigate(SdkConstants.PROFILE_WEB)
    }

    fun hideLoading() = binding.progressBar.gone()

    override fun initView() {
        homeViewModel.init()

        with(binding) {
            setupToolbar(this@HomeActivity)
            navigationBottom.setOnNavigationItemSelectedListener { item ->
                val path = when (item.itemId) {
                    R.id.my_club -> SdkConstants.MY_CLUB_WEB
                    R.id.booking -> {
                        // Booking closes this activity instead of loading a path, and returning
                        // false leaves the tab unselected.
                        finish()
                        return@setOnNavigationItemSelectedListener false
                    }
                    R.id.card -> SdkConstants.CARD_WEB
                    R.id.rewards -> SdkConstants.REWARDS_WEB
                    R.id.coupons -> SdkConstants.COUPONS_WEB
                    else -> return@setOnNavigationItemSelectedListener super.onContextItemSelected(
                        item
                    )
                }
                navigate(path)
                return@setOnNavigationItemSelectedListener true
            }

            // Home and MyClub both select the my club tab, while MyProfile and InternalWebsite
            // call navigate directly without changing the selected tab.
            when (intent.extras?.get(SECTION_KEY) as Section) {
                Section.Home, Section.MyClub -> navigationBottom.selectedItemId = R.id.my_club
                Section.Booking -> navigationBottom.selectedItemId = R.id.booking
                Section.MyCard -> navigationBottom.selectedItemId = R.id.card
                Section.Rewards -> navigationBottom.selectedItemId = R.id.rewards
                Section.Coupons -> navigationBottom.selectedItemId = R.id.coupons
                Section.MyProfile -> navigate(SdkConstants.PROFILE_WEB)
                is Section.InternalWebsite -> navigate((intent.extras?.get(SECTION_KEY) as Section.InternalWebsite).url)
                else -> Log.d("HomeActivity", "section else")
            }
        }
    }

    override fun initializeBinding(): BaseLayoutBinding {
        binding = BaseLayoutBinding.inflate(layoutInflater)
        return binding
    }

    fun showLoading() = binding.progressBar.visible()

    companion object {
        private const val SECTION_KEY = "SECTION_KEY"
        // With no section given, Home is used, so the activity opens on the my club tab.
        fun start(context: Context, section: Section = Section.Home) {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra(SECTION_KEY, section)
            context.startActivity(intent)
        }
    }
}
