/*
 * Asks the user to confirm a backup and, on OK, reports a data change to the platform backup
 * service. Views are found in onCreate, and text, listeners and theme are applied each time the
 * dialog attaches to its window.
 */
package lib.lannovik.setting.others

import android.app.backup.BackupManager
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.ThemeUtils

/**
 * Google backup of the user store through the platform's backup service (Android backup to the
 * user's Google account): OK tells the BackupManager that the data changed, so it backs the app up
 * at its next run; Cancel only closes.
 */
class DialogGoogleBackup : BaseDialog() {

    private lateinit var backgroundLayout: LinearLayout
    private lateinit var titleLayout: LinearLayout
    private lateinit var titleIcon: ImageView
    private lateinit var titleText: TextView
    private lateinit var messageText: TextView
    private lateinit var cancelButton: Button
    private lateinit var okButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A shared two-button alert layout, so every text, including the button labels, is set in
        // code.
        setContentView(R.layout.dialog_alert_2_button)
        backgroundLayout = findViewById(R.id.bg)
        titleLayout = findViewById(R.id.layout_title)
        titleIcon = findViewById(R.id.icon_title)
        titleText = findViewById(R.id.text_title)
        messageText = findViewById(R.id.text_des)
        cancelButton = findViewById(R.id.button_cancel)
        okButton = findViewById(R.id.button_ok)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        titleIcon.setImageResource(R.drawable.setting_backup)
        titleText.setText(R.string.title_google_backup)
        messageText.setText(R.string.des_google_backup)
        cancelButton.setText(R.string.cancel)
        okButton.setText(R.string.ok)

        cancelButton.setOnClickListener { dismiss() }
        okButton.setOnClickListener {
            // dataChanged only flags that a backup is wanted; the dialog closes at once without
            // waiting for one.
            BackupManager(context).dataChanged()
            dismiss()
        }
        applyTheme()
    }

    /**
     * Theme colours are read on each attach, so the dialog follows a theme change made since it
     * was built.
     */
    private fun applyTheme() {
        backgroundLayout.setBackgroundColor(ThemeUtils.getBgColor())
        titleLayout.setBackgroundColor(ThemeUtils.getStatusBarColor())
        messageText.setTextColor(ThemeUtils.getDefaultTextColorList())
        ThemeUtils.applyDialogButton(cancelButton)
        ThemeUtils.applyDialogButton(okButton)
    }
}
