/*
 * Swing action whose event method forwards to a no-argument actionPerformed that subclasses
 * override, with the name and tooltip kept as strings in the NAME and SHORT_DESCRIPTION values.
 * makeUrlAction builds one that opens a URL through Util.showUrl and beeps when that fails, or
 * stays disabled for a null URL.
 */
package com.talsarel.action;

import com.talsarel.Util;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;

public class Action extends AbstractAction {

    public Action() {
    }

    public Action(CharSequence name, CharSequence toolTip) {
        setName(name);
        setToolTip(toolTip);
    }
    
    public void actionPerformed() {
        System.err.println(getName() + " actionPerformed() not overridden");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        actionPerformed();
    }

    public CharSequence getName() {
        return (CharSequence)getValue(NAME);
    }

    public final void setName(CharSequence name) {
        // Stored as a String, so the CharSequence cast in getName holds.
        putValue(NAME, name.toString());
    }

    public final void setToolTip(CharSequence toolTip) {
        putValue(AbstractAction.SHORT_DESCRIPTION, toolTip.toString());
    }

    @Override
    public String toString() {
        Object name = getValue(NAME);
        return (name == null) ? "null" : name.toString();
    }

    public static Action makeUrlAction(String name, final URL url) {
        return new Action() {
            {
                setName(name);
                if (url == null) {
                    setEnabled(false);
                } else {
                    String tipUrl = url.toString();
                    if (tipUrl.startsWith("http://")) {
                        tipUrl = tipUrl.substring(7);
                    }
                    setToolTip("Go to " + tipUrl);
                }
            }

            @Override
            public void actionPerformed() {
                if (!Util.showUrl(url)) {
                    Toolkit.getDefaultToolkit().beep();
                }
            }
        };
    }
}
