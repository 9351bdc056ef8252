/*
 * Forwards each click to MenuFragment.openRow with the clicked view. The switch on kind has only a
 * default branch, so every kind value leads to the same call.
 */
package app.device.ui;

import android.view.View;

    public final class MenuClickHandler implements View.OnClickListener
    {
        /**
         * Set per row by MenuFragment, and it does not change where a click goes.
         */
        public final int kind;
        public final MenuFragment menu;

        public MenuClickHandler(MenuFragment menu, int kind)
        {
            this.kind = kind;
            this.menu = menu;
        }

        @Override
        public final void onClick(View view)
        {
            switch (kind) {
                default:
                    menu.openRow(view);
                    break;
            }
        }
    }
