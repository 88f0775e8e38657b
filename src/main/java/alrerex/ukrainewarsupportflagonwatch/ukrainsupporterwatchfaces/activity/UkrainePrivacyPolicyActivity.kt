package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.R
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The privacy policy, opened from the options menu; back closes it. */
class UkrainePrivacyPolicyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is static and the activity keeps no state, so system back closes it.
        setContentView(R.layout.privacy_policy)
    }
}
