/*
 * Reveals the popup of the screen held in letter. The backdrop just appears, and only the panel
 * plays push_up_in, which is loaded with that screen as its Context.
 */
package app.tiles;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rentavik.wordle.FiveLetter;

import sex.games.words.search.R;

/**
 * Shows the result panel and starts its push-up animation.
 */
public class Row5WinPopupTask implements Runnable {

    @Override
    public void run() {
        // Visibility is set first, since a gone view draws nothing while its animation runs.
        letter.popupPanel.setVisibility(View.VISIBLE);
        letter.popupBackground.setVisibility(View.VISIBLE);
        Animation resultReveal = AnimationUtils.loadAnimation(letter, R.anim.push_up_in);
        letter.popupPanel.startAnimation(resultReveal);
    }

    public final FiveLetter letter;

    /**
     * @param letter the game screen
     */
    public Row5WinPopupTask(FiveLetter letter) {
        this.letter = letter;
    }
}
