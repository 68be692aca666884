package com.ralvarex;

/**
 * The privacy policy page, shown as ProtocolActivity shows its page.
 */
public class PrivacyActivity extends ProtocolActivity {
}
