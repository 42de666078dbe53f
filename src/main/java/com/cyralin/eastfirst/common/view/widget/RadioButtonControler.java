package com.cyralin.eastfirst.common.view.widget;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.Arrays;
import java.util.List;

/**
 * Radio buttons in no RadioGroup made one choice: checking one unchecks the others.
 */
public class RadioButtonControler {
    private final List<RadioButton> buttons;

    public RadioButtonControler(RadioButton[] buttons) {
        this(Arrays.asList(buttons));
    }

    public RadioButtonControler(List<RadioButton> buttons) {
        this.buttons = buttons;
        for (RadioButton button : buttons) {
            button.setOnClickListener(v -> {
                for (RadioButton other : buttons) {
                    if (other != v) {
                        other.setChecked(false);
                    }
                }
            });
        }
    }

    public void clearChecked() {
        for (CompoundButton button : buttons) {
            button.setChecked(false);
        }
    }

    /** The checked button, null when none is. */
    public RadioButton getSelectedButton() {
        for (RadioButton button : buttons) {
            if (button.isChecked()) {
                return button;
            }
        }
        return null;
    }
}
