// Stand-in for magicasakura's com.bilibili.magicasakura.widgets.Tintable (not served): a view
// whose colours come from the current theme and can be resolved again.
package com.bilibili.magicasakura.widgets;

public interface Tintable {
    void tint();
}
