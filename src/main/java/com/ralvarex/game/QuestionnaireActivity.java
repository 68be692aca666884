package com.ralvarex.game;

import com.ralvarex.ProtocolActivity;

/**
 * The questionnaire page, shown as ProtocolActivity shows its page.
 */
public class QuestionnaireActivity extends ProtocolActivity {
}
