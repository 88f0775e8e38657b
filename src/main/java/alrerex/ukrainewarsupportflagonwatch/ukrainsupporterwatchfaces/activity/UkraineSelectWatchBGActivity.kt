package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import backpress.BackPressHandler
import com.google.nativetemplates.utils.l_2
import common.CommonClickListener
import helpers.ExitHelper
import j.c_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.ActivityResultHandler
import app.listeners.AnalogOrTutorialClickListener
import listeners.BackgroundItemClickListener
import app.listeners.BgOrSubscribeClickListener
import app.listeners.ComplicationOrPurchaseClickListener
import listeners.DigitalTabClickListener
import app.listeners.DualActionClickListener
import app.listeners.ShareAppClickListener
import app.listeners.ShowAdClickListener
import app.listeners.TimeFormatCheckedListener
import q9.f0_2
import q9.v_2
import t9.m_2
import app.ui.WatchBackgroundAdapter
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.R

/**
 * Screen for picking a watch background, switching between analog and digital lists, and editing
 * complications.
 */
class UkraineSelectWatchBGActivity : UkraineBaseActivity() {
    var mAdapter : WatchBackgroundAdapter? = null;
    lateinit var context : UkraineSelectWatchBGActivity
    private lateinit var nativeAdHelper : l_2
    /**
     * Registered as a property initializer, so it is set up before the activity starts, as the
     * result API requires.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            c_2(),
            ActivityResultHandler(
                this
            )
        )
    companion object{
        const val DEFAULT_POS = 0
    }
    /**
     * Full asset paths for every background, filled by AnalogListLoader and DigitalListLoader.
     */
    var analogUrls = ArrayList<String>()
    var digitalUrls = ArrayList<String>()

    /**
     * Preview lists hold at most three paths followed by a literal "null" string as the last
     * entry.
     */
    var analogSelectedList = ArrayList<String>()
    var digitalSelectedList = ArrayList<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        nativeAdHelper = l_2.b(applicationContext)
        com.google.nativetemplates.utils.c_2.e(this, this, binding.nativeAdFrame);

        context = this
        binding.headerHome.visibility = View.GONE
        binding.headerSettings.visibility = View.GONE
        binding.headerSelectWatch.visibility = View.VISIBLE
        binding.btnShowAd.visibility = View.VISIBLE
        binding.layoutHome.visibility = View.GONE
        binding.layoutSettings.visibility = View.GONE
        binding.layoutSelectWatch.visibility = View.VISIBLE
        // The orientation passed here is overridden on the next line, so the carousel scrolls
        // horizontally.
        val layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.recyclerWatchBg.layoutManager = layoutManager
        mAdapter = WatchBackgroundAdapter(this)
        mAdapter?.itemClickListener = BackgroundItemClickListener(this)
        binding.recyclerWatchBg.adapter = mAdapter
        binding.btnDigital.setOnClickListener(DigitalTabClickListener(this, 1))
        binding.btnAnalog.setOnClickListener(AnalogOrTutorialClickListener(this, 0))
        binding.btnShowAd.setOnClickListener(ShowAdClickListener(this))
        binding.btnOptions.setOnClickListener(CommonClickListener(this, 1))
        binding.btnPremium.setOnClickListener(DualActionClickListener(this, 0))
        binding.btnShare.setOnClickListener(ShareAppClickListener(this))
        binding.btnBackground.setOnClickListener(BgOrSubscribeClickListener(this, 0))
        binding.btnComplication.setOnClickListener(ComplicationOrPurchaseClickListener(this, 0))
        if (sessionManager.preferences.getBoolean("is24Hour", true)) {
            binding.switchTimeFormat.setBackgroundResource(R.drawable.format_24)
        } else {
            binding.switchTimeFormat.setBackgroundResource(R.drawable.format_12)
        }
        // Both this and the background above default to true, so a missing preference shows the
        // 24-hour state.
        binding.switchTimeFormat.isChecked = sessionManager.preferences.getBoolean("is24Hour", true)
        binding.switchTimeFormat.setOnCheckedChangeListener(TimeFormatCheckedListener(this))

    }

    override fun onResume() {
        super.onResume()

        binding.scrollView.scrollY = 0
        if (sessionManager.isPremium()) {
            binding.btnPremium.visibility = View.GONE
        }
        binding.watchPreview.setShortCutVisibleAndRedraw(sessionManager.preferences.getBoolean("toggle_button_status", false))
        var top_left_value = sessionManager.preferences.getInt("TOP_LEFT", 1)
        binding.watchPreview.setTopLeft(getComplication(top_left_value))

        var top_right_value = sessionManager.preferences.getInt("TOP_RIGHT", 2)
        binding.watchPreview.setTopRight(getComplication(top_right_value))

        var bottom_left_value = sessionManager.preferences.getInt("BOTTOM_LEFT", 3)
        binding.watchPreview.setBottomLeft(getComplication(bottom_left_value))

        var bottom_right_value = sessionManager.preferences.getInt("BOTTOM_RIGHT", 4)
        binding.watchPreview.setBottomRight(getComplication(bottom_right_value))
        mAdapter?.isPremium = sessionManager.isPremium()
        mAdapter?.notifyDataSetChanged()
        val isDigital = sessionManager.preferences.getBoolean("watch_type_digital",true)

        // On the first resume the lists are empty and are filled in the background; later resumes
        // rebuild the preview from cached paths.
        if (analogSelectedList.size == 0 || analogUrls.size == 0) {
            loadData("Analog")
        } else {
            analogSelectedList.clear()


            // With "Premium" at 1, extra previews come from the end of the list, skipping index 0.
            // For example, 10 paths with selection 2 give indices 2, 9, 8.
            if(sessionManager.preferences.getInt("Premium", 0)==1){
                analogSelectedList.add(analogUrls.get(selectedAnalogPos))
                for (i in analogUrls.size-1 downTo 1) {
                    if (i!=selectedAnalogPos) {
                        if (analogSelectedList.size >= 3) {
                            break
                        }
                        analogSelectedList.add(analogUrls.get(i))
                    }
                }
            }else{
                // Without premium, extras come from the start. For example, selection 2 gives
                // indices 2, 0, 1.
                analogSelectedList.add(analogUrls.get(selectedAnalogPos))
                for (i in analogUrls.indices) {
                    if (i!=selectedAnalogPos) {
                        if (analogSelectedList.size >= 3) {
                            break
                        }
                        analogSelectedList.add(analogUrls.get(i))
                    }
                }
            }
            // The "null" marker always comes after the real previews, so the list is never empty.
            analogSelectedList.add("null")
            // Only the list for the active watch type is pushed to the adapter, but both are
            // rebuilt.
            if (!sessionManager.preferences.getBoolean("watch_type_digital",true)) {
                mAdapter!!.setPreviewList(analogSelectedList)
                mAdapter!!.setSelectedUrl(analogUrls[selectedAnalogPos])
            }
        }

        if (digitalSelectedList.size == 0 || digitalUrls.size == 0) {
            loadData("Digital")
        } else {
            digitalSelectedList.clear()

            if(sessionManager.preferences.getInt("Premium", 0)==1){
                digitalSelectedList.add(digitalUrls.get(selectedDigitalPos))
                for (i in digitalUrls.size-1 downTo 1) {
                    if (i!=selectedDigitalPos) {
                        if (digitalSelectedList.size >= 3) {
                            break
                        }
                        digitalSelectedList.add(digitalUrls.get(i))
                    }
                }
            }else{
                digitalSelectedList.add(digitalUrls.get(selectedDigitalPos))
                for (i in digitalUrls.indices) {
                    if (i!=selectedDigitalPos) {
                        if (digitalSelectedList.size >= 3) {
                            break
                        }
                        digitalSelectedList.add(digitalUrls.get(i))
                    }
                }
            }
            digitalSelectedList.add("null")
            if (sessionManager.preferences.getBoolean("watch_type_digital",true)) {
                mAdapter!!.setPreviewList(digitalSelectedList)
                mAdapter!!.setSelectedUrl(digitalUrls[selectedDigitalPos])
            }
        }

        if (isDigital) {
            binding.btnDigital.isSelected = true
            binding.btnAnalog.isSelected = false
            binding.switchTimeFormat.visibility = View.VISIBLE
            binding.selectdAnalog.visibility = View.GONE
            binding.selectdDigital.visibility = View.VISIBLE

            // The saved position is read after the previews are built, so a change saved elsewhere
            // takes effect on the next resume.
            selectedDigitalPos = sessionManager.preferences.getInt("selected_digital_pos", UkraineSelectWatchBGActivity.DEFAULT_POS)
        } else {
            binding.selectdAnalog.visibility = View.VISIBLE
            binding.selectdDigital.visibility = View.GONE
            binding.switchTimeFormat.visibility = View.GONE
            binding.btnDigital.isSelected = false
            binding.btnAnalog.isSelected = true
            selectedAnalogPos = sessionManager.preferences.getInt("selected_analog_pos", UkraineSelectWatchBGActivity.DEFAULT_POS)
        }
        // Resource ids are read into imgs and the TypedArray is recycled as required, but imgs is
        // not used afterwards.
        val ta = resources.obtainTypedArray(R.array.complication_icon)
        val imgs = IntArray(ta.length())
        for (i in imgs.indices) {
            imgs[i] = ta.getResourceId(i, 0)
        }
        ta.recycle()
    }

    /**
     * Clears and reloads the URL list for "Digital" or any other type (treated as analog). Loading
     * runs inside withContext, then the adapter is updated after it returns.
     */
    fun loadData(type: String) {
        if(type.equals("Digital")) {
           v_2.a(m_2.a).launch {

                // Cleared before loading so that a repeat call does not duplicate paths.
                digitalUrls.clear()
                withContext(f0_2.a) {
                    DigitalListLoader(this@UkraineSelectWatchBGActivity).load()
                }
                if (!sessionManager.preferences.getBoolean("watch_type_digital",true)) {
                } else {
                    mAdapter!!.setPreviewList(digitalSelectedList)
                    mAdapter!!.setSelectedUrl(digitalUrls[selectedDigitalPos])

                }
            }
        } else {
            v_2.a(m_2.a).launch {
                analogUrls.clear()
                withContext(f0_2.a) {
                    AnalogListLoader(this@UkraineSelectWatchBGActivity).load()
                }
                if (!sessionManager.preferences.getBoolean("watch_type_digital",true)) {
                    mAdapter!!.setPreviewList(analogSelectedList)
                    mAdapter!!.setSelectedUrl(analogUrls[selectedAnalogPos])
                } else {

                }
            }
        }
    }




    override fun onBackPressed() {
        // If the exit handler does not consume back, the whole task stack is finished, not just
        // this activity.
        val manager : BackPressHandler = ExitHelper.getHandler(context)
        if(!manager.handle(context,true)) {
            finishAffinity()
        }
    }
}
