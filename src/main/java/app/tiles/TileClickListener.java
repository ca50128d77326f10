/*
 * Handles clicks for the five-letter game, and each listener holds one action code fixed when it
 * is built. Letter codes pass a single letter to typeLetter, one code closes the result popup, one
 * submits a row and one deletes a letter. Submit and delete both act on the first row, in order
 * one to six, whose flag in prefs ("setOne" through "setSix") is still false, so those six flags
 * are the shared state that tracks progress. Submitting a full row sets its flag, posts timed
 * flip, key-colour and win or loss tasks to the UI thread, and appends five result markers to
 * resultSquares.
 */
package app.tiles;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rentavik.wordle.FiveLetter;

import sex.games.words.search.R;

public final class TileClickListener implements View.OnClickListener {
    /**
     * Action code tested by onClick. It is final, so one listener always does the same thing, and
     * each key or button needs its own instance.
     */
    public final int action;
    /**
     * Activity whose rows, tiles, prefs, resultSquares and popup views every action reads or
     * changes.
     */
    public final FiveLetter game;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Action codes 0-18 and 22-28 type one letter, 19 closes the result popup, 20 submits
        // the current row, 21 deletes the last letter, and any other code types "J".
        switch (this.action) {
            case 0:
                this.game.typeLetter("A");
                return;
            case 1:
                this.game.typeLetter("K");
                return;
            case 2:
                this.game.typeLetter("L");
                return;
            case 3:
                this.game.typeLetter("M");
                return;
            case 4:
                this.game.typeLetter("N");
                return;
            case 5:
                this.game.typeLetter("O");
                return;
            case 6:
                this.game.typeLetter("P");
                return;
            case 7:
                this.game.typeLetter("Q");
                return;
            case 8:
                this.game.typeLetter("R");
                return;
            case 9:
                this.game.typeLetter("S");
                return;
            case 10:
                this.game.typeLetter("T");
                return;
            case 11:
                this.game.typeLetter("B");
                return;
            case 12:
                this.game.typeLetter("U");
                return;
            case 13:
                this.game.typeLetter("V");
                return;
            case 14:
                this.game.typeLetter("W");
                return;
            case 15:
                this.game.typeLetter("X");
                return;
            case 16:
                this.game.typeLetter("Y");
                return;
            case 17:
                this.game.typeLetter("Z");
                return;
            case 18:
                this.game.typeLetter("Z");
                return;
            case 19:
                FiveLetter fiveLetter20 = this.game;
                // Plays the push-down-out animation on popupPanel, calls closePopupAndRestart(), and
                // posts HidePopupTask to run
                // one second later, after the animation has had time to play.
                Animation loadAnimation = AnimationUtils.loadAnimation(fiveLetter20, R.anim.push_down_out);
                fiveLetter20.popupPanel.startAnimation(loadAnimation);
                // closePopupAndRestart() runs straight after the animation starts, not after it
                // ends; only the hiding of the panel is delayed.
                fiveLetter20.closePopupAndRestart();
                // new Handler() with no Looper argument binds to the looper of the thread running
                // onClick, which for click callbacks is the UI thread, so every task posted in
                // this class runs there.
                new Handler().postDelayed(new HidePopupTask(fiveLetter20), 1000L);
                // Returning here keeps case 19 from falling into the submit code of case 20.
                return;
            case 20:

                // Submit: each else-if below tests one row's flag in order, so at most one branch
                // runs, the one for the lowest row not yet submitted. Once all six flags are true
                // no branch matches and the tap does nothing.
                FiveLetter fiveLetter21 = this.game;
                // getBoolean with a false default treats a missing flag as not submitted, so with
                // no flags stored the first row is used.
                if (!fiveLetter21.prefs.getBoolean("setOne", false)) {
                    // Diagnostic logging under the tag "wordsize", done only for the first row.
                    Log.d("wordsize", "guessedOne size: " + fiveLetter21.row1Letters.size());
                    // A row with fewer than five letters is not scored and its flag stays false,
                    // so the player can keep typing into it. With three letters typed, for
                    // example, nothing is posted and resultSquares is unchanged.
                    if (fiveLetter21.row1Letters.size() == 5) {

                        // The flag is written before any task is posted. apply() updates the
                        // in-memory preferences at once, so a second submit tap during the 2.5 s
                        // of animation already sees this row as done and falls to the next, empty
                        // row, where the size check stops it.
                        fiveLetter21.prefs.edit().putBoolean("setOne", true).apply();
                        Log.d("wordsize", "real word: " + fiveLetter21.answerLetters);
                        Log.d("wordsize", "guessed first word: " + fiveLetter21.row1Letters);
                        // Animate each TextView in sequence
                        for (int position = 0; position < 5; position++) {
                            // Each tile gets a freshly inflated animator because each flip task
                            // calls setTarget and start on the animator it is given; one shared
                            // animator would be retargeted from tile to tile.
                            ObjectAnimator mFlipAnimatorOne = (ObjectAnimator) AnimatorInflater.loadAnimator(fiveLetter21, R.animator.flip_anim);
                            // Use a new Handler for each delay
                            if (position == 0) {
                                // Even with a delay of 0 the task is queued, not run inline, so it
                                // starts only after this onClick returns, when the flag and all
                                // five result markers are already recorded.
                                new Handler().postDelayed(new Row1Tile1FlipTask(fiveLetter21, mFlipAnimatorOne, position), 0);
                            } else if (position == 1) {
                                new Handler().postDelayed(new Row1Tile2FlipTask(fiveLetter21, mFlipAnimatorOne, position), 500);
                            } else if (position == 2) {
                                new Handler().postDelayed(new Row1Tile3FlipTask(fiveLetter21, mFlipAnimatorOne, position), 1000);
                            } else if (position == 3) {
                                new Handler().postDelayed(new Row1Tile4FlipTask(fiveLetter21, mFlipAnimatorOne, position), 1500);
                            } else {
                                // The fifth tile, position 4. The delays are 500 ms times the
                                // position, so the flips start at 0, 500, 1000, 1500 and 2000 ms.
                                new Handler().postDelayed(new Row1Tile5FlipTask(fiveLetter21, mFlipAnimatorOne, position), 2000);
                            }


                            // All five key-colour tasks share the 2500 ms delay, so the keys
                            // recolour together half a second after the last flip begins; each
                            // task receives its own position.
                            new Handler().postDelayed(new Row1KeyColorTask(fiveLetter21, position), 2500);
                            // Each letter adds one square to resultSquares: green for the right
                            // letter in the right place, yellow when the letter is elsewhere in
                            // answerLetters, black when it is not in answerLetters. A repeated
                            // letter is marked yellow every time answerLetters
                            // contains it, however often it occurs there.
                            if (fiveLetter21.answerLetters.contains(fiveLetter21.row1Letters.get(position))) {
                                // answerLetters must hold at least five entries, since
                                // get(position) reaches index 4. Example with answerLetters
                                // R,E,A,C,T and guess C,R,A,N,E: C is contained but index 0 holds
                                // R, so yellow; R is likewise yellow; A matches index 2, so green;
                                // N is absent, so black; E is contained but index 4 holds T, so
                                // yellow.
                                if (fiveLetter21.answerLetters.get(position).equals(fiveLetter21.row1Letters.get(position))) {
                                    // In this class resultSquares only has entries appended, five
                                    // per scored row, so after three rows are scored here it holds
                                    // 15 markers in row order.
                                    fiveLetter21.resultSquares.add("\uD83D\uDFE9");
                                } else {
                                    fiveLetter21.resultSquares.add("\uD83D\uDFE8");
                                }
                            } else {
                                fiveLetter21.resultSquares.add("\u2B1B");
                            }


                        }
                    }
                    // This check sits outside the five-letter block, so it also runs when the
                    // first row is not yet full. Until row1Letters holds five letters it cannot
                    // equal a five-letter answerLetters, so in practice the check only matters once the row is
                    // complete.
                    if (fiveLetter21.answerLetters.equals(fiveLetter21.row1Letters)) {
                        // 2500 ms matches the key-colour delay, so the win popup task runs only
                        // after the fifth flip, posted at 2000 ms, has started.
                        new Handler().postDelayed(new Row1WinPopupTask(fiveLetter21), 2500);
                        // The score text is set now, 2.5 s before the posted task runs; the first
                        // number is the row that matched, out of six rows.
                        fiveLetter21.popupResult.setText("1/6");
                    }


                } else if (!fiveLetter21.prefs.getBoolean("setTwo", false)) {
                    // Same steps as the first row, using row2Letters and the "setTwo" flag, with its own
                    // per-tile tasks.
                    if (fiveLetter21.row2Letters.size() == 5) {

                        // As for row one, the flag is stored before any task is posted, so from
                        // now on submit and delete both skip row two.
                        fiveLetter21.prefs.edit().putBoolean("setTwo", true).apply();
                        // Animate each TextView in sequence
                        for (int position = 0; position < 5; position++) {

                            ObjectAnimator mFlipAnimatorOne = (ObjectAnimator) AnimatorInflater.loadAnimator(fiveLetter21, R.animator.flip_anim);
                            // Use a new Handler for each delay
                            if (position == 0) {
                                new Handler().postDelayed(new Row2Tile1FlipTask(fiveLetter21, mFlipAnimatorOne, position), 0);
                            } else if (position == 1) {
                                new Handler().postDelayed(new Row2Tile2FlipTask(fiveLetter21, mFlipAnimatorOne, position), 500);
                            } else if (position == 2) {
                                new Handler().postDelayed(new Row2Tile3FlipTask(fiveLetter21, mFlipAnimatorOne, position), 1000);
                            } else if (position == 3) {
                                new Handler().postDelayed(new Row2Tile4FlipTask(fiveLetter21, mFlipAnimatorOne, position), 1500);
                            } else {
                                new Handler().postDelayed(new Row2Tile5FlipTask(fiveLetter21, mFlipAnimatorOne, position), 2000);
                            }


                            // Row two's keys are recoloured by their own task class at the same
                            // 2500 ms mark as row one.
                            new Handler().postDelayed(new Row2KeyColorTask(fiveLetter21, position), 2500);
                            if (fiveLetter21.answerLetters.contains(fiveLetter21.row2Letters.get(position))) {
                                if (fiveLetter21.answerLetters.get(position).equals(fiveLetter21.row2Letters.get(position))) {
                                    fiveLetter21.resultSquares.add("\uD83D\uDFE9");
                                } else {
                                    fiveLetter21.resultSquares.add("\uD83D\uDFE8");
                                }
                            } else {
                                fiveLetter21.resultSquares.add("\u2B1B");
                            }


                        }
                        // Unlike row one, this win check sits inside the full-row block, so it
                        // runs only after the row is scored. List equals compares entry by entry,
                        // so the letters must match in order.
                        if (fiveLetter21.answerLetters.equals(fiveLetter21.row2Letters)) {
                            // Row two's win task gets the same 2500 ms delay, after all five of
                            // its flips have begun.
                            new Handler().postDelayed(new Row2WinPopupTask(fiveLetter21), 2500);
                            fiveLetter21.popupResult.setText("2/6");
                        }
                    }
                } else if (!fiveLetter21.prefs.getBoolean("setThree", false)) {
                    // Same steps for the third row, using row3Letters and "setThree".
                    if (fiveLetter21.row3Letters.size() == 5) {

                        // Setting "setThree" here also moves later delete taps on to row four.
                        fiveLetter21.prefs.edit().putBoolean("setThree", true).apply();
                        // Animate each TextView in sequence
                        for (int position = 0; position < 5; position++) {
                            ObjectAnimator mFlipAnimatorOne = (ObjectAnimator) AnimatorInflater.loadAnimator(fiveLetter21, R.animator.flip_anim);
                            // Use a new Handler for each delay
                            if (position == 0) {
                                new Handler().postDelayed(new Row3Tile1FlipTask(fiveLetter21, mFlipAnimatorOne, position), 0);
                            } else if (position == 1) {
                                new Handler().postDelayed(new Row3Tile2FlipTask(fiveLetter21, mFlipAnimatorOne, position), 500);
                            } else if (position == 2) {
                                new Handler().postDelayed(new Row3Tile3FlipTask(fiveLetter21, mFlipAnimatorOne, position), 1000);
                            } else if (position == 3) {
                                new Handler().postDelayed(new Row3Tile4FlipTask(fiveLetter21, mFlipAnimatorOne, position), 1500);
                            } else {
                                new Handler().postDelayed(new Row3Tile5FlipTask(fiveLetter21, mFlipAnimatorOne, position), 2000);
                            }


                            new Handler().postDelayed(new Row3KeyColorTask(fiveLetter21, position), 2500);

                            if (fiveLetter21.answerLetters.contains(fiveLetter21.row3Letters.get(position))) {
                                if (fiveLetter21.answerLetters.get(position).equals(fiveLetter21.row3Letters.get(position))) {
                                    fiveLetter21.resultSquares.add("\uD83D\uDFE9");
                                } else {
                                    fiveLetter21.resultSquares.add("\uD83D\uDFE8");
                                }
                            } else {
                                fiveLetter21.resultSquares.add("\u2B1B");
                            }


                        }
                        if (fiveLetter21.answerLetters.equals(fiveLetter21.row3Letters)) {
                            // Rows three and four both post Row3Or4WinPopupTask; only the "3/6" or
                            // "4/6" text set next tells the two apart.
                            new Handler().postDelayed(new Row3Or4WinPopupTask(fiveLetter21), 2500);
                            fiveLetter21.popupResult.setText("3/6");
                        }
                    }
                } else if (!fiveLetter21.prefs.getBoolean("setFour", false)) {
                    // Same steps for the fourth row, using row4Letters and "setFour".
                    if (fiveLetter21.row4Letters.size() == 5) {

                        // Once "setFour" is true, submit and delete both pass on to row five.
                        fiveLetter21.prefs.edit().putBoolean("setFour", true).apply();

                        // Animate each TextView in sequence
                        for (int position = 0; position < 5; position++) {
                            ObjectAnimator mFlipAnimatorOne = (ObjectAnimator) AnimatorInflater.loadAnimator(fiveLetter21, R.animator.flip_anim);
                            // Use a new Handler for each delay
                            if (position == 0) {
                                new Handler().postDelayed(new Row4Tile1FlipTask(fiveLetter21, mFlipAnimatorOne, position), 0);
                            } else if (position == 1) {
                                new Handler().postDelayed(new Row4Tile2FlipTask(fiveLetter21, mFlipAnimatorOne, position), 500);
                            } else if (position == 2) {
                                new Handler().postDelayed(new Row4Tile3FlipTask(fiveLetter21, mFlipAnimatorOne, position), 1000);
                            } else if (position == 3) {
                                new Handler().postDelayed(new Row4Tile4FlipTask(fiveLetter21, mFlipAnimatorOne, position), 1500);
                            } else {
                                new Handler().postDelayed(new Row4Tile5FlipTask(fiveLetter21, mFlipAnimatorOne, position), 2000);
                            }


                            new Handler().postDelayed(new Row4KeyColorTask(fiveLetter21, position), 2500);

                            if (fiveLetter21.answerLetters.contains(fiveLetter21.row4Letters.get(position))) {
                                if (fiveLetter21.answerLetters.get(position).equals(fiveLetter21.row4Letters.get(position))) {
                                    fiveLetter21.resultSquares.add("\uD83D\uDFE9");
                                } else {
                                    fiveLetter21.resultSquares.add("\uD83D\uDFE8");
                                }
                            } else {
                                fiveLetter21.resultSquares.add("\u2B1B");
                            }


                        }
                        if (fiveLetter21.answerLetters.equals(fiveLetter21.row4Letters)) {
                            new Handler().postDelayed(new Row3Or4WinPopupTask(fiveLetter21), 2500);
                            fiveLetter21.popupResult.setText("4/6");
                        }
                    }
                } else if (!fiveLetter21.prefs.getBoolean("setFive", false)) {
                    // Same steps for the fifth row, using row5Letters and "setFive".
                    if (fiveLetter21.row5Letters.size() == 5) {

                        // Storing "setFive" leaves only the sixth row open to submit and delete.
                        fiveLetter21.prefs.edit().putBoolean("setFive", true).apply();

                        // Animate each TextView in sequence
                        for (int position = 0; position < 5; position++) {
                            ObjectAnimator mFlipAnimatorOne = (ObjectAnimator) AnimatorInflater.loadAnimator(fiveLetter21, R.animator.flip_anim);
                            // Use a new Handler for each delay
                            if (position == 0) {
                                new Handler().postDelayed(new Row5Tile1FlipTask(fiveLetter21, mFlipAnimatorOne, position), 0);
                            } else if (position == 1) {
                                new Handler().postDelayed(new Row5Tile2FlipTask(fiveLetter21, mFlipAnimatorOne, position), 500);
                            } else if (position == 2) {
                                new Handler().postDelayed(new Row5Tile3FlipTask(fiveLetter21, mFlipAnimatorOne, position), 1000);
                            } else if (position == 3) {
                                new Handler().postDelayed(new Row5Tile4FlipTask(fiveLetter21, mFlipAnimatorOne, position), 1500);
                            } else {
                                new Handler().postDelayed(new Row5Tile5FlipTask(fiveLetter21, mFlipAnimatorOne, position), 2000);
                            }


                            new Handler().postDelayed(new Row5KeyColorTask(fiveLetter21, position), 2500);

                            if (fiveLetter21.answerLetters.contains(fiveLetter21.row5Letters.get(position))) {
                                if (fiveLetter21.answerLetters.get(position).equals(fiveLetter21.row5Letters.get(position))) {
                                    fiveLetter21.resultSquares.add("\uD83D\uDFE9");
                                } else {
                                    fiveLetter21.resultSquares.add("\uD83D\uDFE8");
                                }
                            } else {
                                fiveLetter21.resultSquares.add("\u2B1B");
                            }


                        }
                        // An exact list match on the fifth row counts as a win on the fifth guess.
                        if (fiveLetter21.answerLetters.equals(fiveLetter21.row5Letters)) {
                            new Handler().postDelayed(new Row5WinPopupTask(fiveLetter21), 2500);
                            fiveLetter21.popupResult.setText("5/6");
                        }
                    }


                } else if (!fiveLetter21.prefs.getBoolean("setSix", false)) {
                    // Sixth and last row, using row6Letters and "setSix". A miss here ends the game, so
                    // the loss branch below runs only on this row.
                    if (fiveLetter21.row6Letters.size() == 5) {

                        // After "setSix" is stored all six flags are true, so later submit and
                        // delete taps in this class find no open row and do nothing.
                        fiveLetter21.prefs.edit().putBoolean("setSix", true).apply();


                        // Animate each TextView in sequence
                        for (int position = 0; position < 5; position++) {
                            ObjectAnimator mFlipAnimatorOne = (ObjectAnimator) AnimatorInflater.loadAnimator(fiveLetter21, R.animator.flip_anim);
                            // Use a new Handler for each delay
                            if (position == 0) {
                                new Handler().postDelayed(new Row6Tile1FlipTask(fiveLetter21, mFlipAnimatorOne, position), 0);
                            } else if (position == 1) {
                                new Handler().postDelayed(new Row6Tile2FlipTask(fiveLetter21, mFlipAnimatorOne, position), 500);
                            } else if (position == 2) {
                                new Handler().postDelayed(new Row6Tile3FlipTask(fiveLetter21, mFlipAnimatorOne, position), 1000);
                            } else if (position == 3) {
                                new Handler().postDelayed(new Row6Tile4FlipTask(fiveLetter21, mFlipAnimatorOne, position), 1500);
                            } else {
                                new Handler().postDelayed(new Row6Tile5FlipTask(fiveLetter21, mFlipAnimatorOne, position), 2000);
                            }

                            new Handler().postDelayed(new Row6KeyColorTask(fiveLetter21, position), 2500);

                            if (fiveLetter21.answerLetters.contains(fiveLetter21.row6Letters.get(position))) {
                                if (fiveLetter21.answerLetters.get(position).equals(fiveLetter21.row6Letters.get(position))) {
                                    fiveLetter21.resultSquares.add("\uD83D\uDFE9");
                                } else {
                                    fiveLetter21.resultSquares.add("\uD83D\uDFE8");
                                }

                            } else {
                                fiveLetter21.resultSquares.add("\u2B1B");
                            }


                        }
                        // A win on the last row still reports "6/6"; any other full sixth row
                        // takes the else branch.
                        if (fiveLetter21.answerLetters.equals(fiveLetter21.row6Letters)) {

                            new Handler().postDelayed(new Row6WinPopupTask(fiveLetter21), 2500);
                            fiveLetter21.popupResult.setText("6/6");
                        } else {

                            // On a loss popupTitle shows the "word" string in upper case, popupResult
                            // shows answerWord, and popupLabel is hidden before the final panel is posted.
                            fiveLetter21.popupTitle.setText(fiveLetter21.getResources().getString(R.string.word).toUpperCase());
                            // The answer is shown as the whole answerWord, while the scoring above
                            // compares against the answerLetters list.
                            fiveLetter21.popupResult.setText(fiveLetter21.answerWord);
                            fiveLetter21.popupLabel.setVisibility(View.GONE);

                            // The loss task gets the same 2500 ms delay as a win, so the answer
                            // panel follows the five sixth-row flips.
                            new Handler().postDelayed(new LossPopupTask(fiveLetter21), 2500);
                        }
                    }
                }
                // Every submit path ends here. Without this return, case 20 would fall through
                // into case 21 and delete a letter right after submitting.
                return;
            case 21:
                // Delete: removes the last letter of the row that submit would use next, the first
                // row whose flag is false.
                FiveLetter fiveLetter22 = this.game;
                // Row one is edited while "setOne" is false. The row's size picks the tile to
                // blank: with n letters tile n is cleared, the last one filled.
                if (!fiveLetter22.prefs.getBoolean("setOne", false)) {
                    switch (fiveLetter22.row1Letters.size()) {
                        case 1:
                            fiveLetter22.row1Tile1.setText("");
                            // With one letter, clear() leaves the same empty list that removing
                            // index 0 would.
                            fiveLetter22.row1Letters.clear();
                            return;
                        case 2:
                            fiveLetter22.row1Tile2.setText("");
                            // size() - 1 is an int, so the index form of remove is called and
                            // drops the last letter; with three letters, for example, index 2
                            // goes, matching tile 3 blanked above.
                            fiveLetter22.row1Letters.remove(fiveLetter22.row1Letters.size() - 1);
                            return;
                        case 3:
                            fiveLetter22.row1Tile3.setText("");
                            fiveLetter22.row1Letters.remove(fiveLetter22.row1Letters.size() - 1);
                            return;
                        case 4:
                            fiveLetter22.row1Tile4.setText("");
                            fiveLetter22.row1Letters.remove(fiveLetter22.row1Letters.size() - 1);
                            return;
                        case 5:
                            fiveLetter22.row1Tile5.setText("");
                            fiveLetter22.row1Letters.remove(fiveLetter22.row1Letters.size() - 1);
                            return;
                        // An empty row (size 0) has nothing to delete, so the tap is ignored;
                        // there is no case for more than five letters either.
                        default:
                            return;
                    }
                } else if (fiveLetter22.prefs.getBoolean("setTwo", false)) {
                    if (fiveLetter22.prefs.getBoolean("setThree", false)) {
                        if (fiveLetter22.prefs.getBoolean("setFour", false)) {
                            if (fiveLetter22.prefs.getBoolean("setFive", false)) {
                                if (fiveLetter22.prefs.getBoolean("setSix", false)) {
                                    // All six rows are submitted, so there is nothing left to
                                    // delete from.
                                    return;
                                }
                                // Row six, reached only with the first five flags true and
                                // "setSix" false.
                                switch (fiveLetter22.row6Letters.size()) {
                                    case 1:
                                        fiveLetter22.row6Tile1.setText("");
                                        fiveLetter22.row6Letters.clear();
                                        return;
                                    case 2:
                                        fiveLetter22.row6Tile2.setText("");
                                        fiveLetter22.row6Letters.remove(fiveLetter22.row6Letters.size() - 1);
                                        return;
                                    case 3:
                                        fiveLetter22.row6Tile3.setText("");
                                        fiveLetter22.row6Letters.remove(fiveLetter22.row6Letters.size() - 1);
                                        return;
                                    case 4:
                                        fiveLetter22.row6Tile4.setText("");
                                        fiveLetter22.row6Letters.remove(fiveLetter22.row6Letters.size() - 1);
                                        return;
                                    case 5:
                                        fiveLetter22.row6Tile5.setText("");
                                        fiveLetter22.row6Letters.remove(fiveLetter22.row6Letters.size() - 1);
                                        return;
                                    default:
                                        return;
                                }
                            } else {
                                // Row five: the first four flags are set and "setFive" is false.
                                switch (fiveLetter22.row5Letters.size()) {
                                    case 1:
                                        fiveLetter22.row5Tile1.setText("");
                                        fiveLetter22.row5Letters.clear();
                                        return;
                                    case 2:
                                        fiveLetter22.row5Tile2.setText("");
                                        fiveLetter22.row5Letters.remove(fiveLetter22.row5Letters.size() - 1);
                                        return;
                                    case 3:
                                        fiveLetter22.row5Tile3.setText("");
                                        fiveLetter22.row5Letters.remove(fiveLetter22.row5Letters.size() - 1);
                                        return;
                                    case 4:
                                        fiveLetter22.row5Tile4.setText("");
                                        fiveLetter22.row5Letters.remove(fiveLetter22.row5Letters.size() - 1);
                                        return;
                                    case 5:
                                        fiveLetter22.row5Tile5.setText("");
                                        fiveLetter22.row5Letters.remove(fiveLetter22.row5Letters.size() - 1);
                                        return;
                                    default:
                                        return;
                                }
                            }
                        } else {
                            // Row four, chosen when "setFour" is the first false flag.
                            switch (fiveLetter22.row4Letters.size()) {
                                case 1:
                                    fiveLetter22.row4Tile1.setText("");
                                    fiveLetter22.row4Letters.clear();
                                    return;
                                case 2:
                                    fiveLetter22.row4Tile2.setText("");
                                    fiveLetter22.row4Letters.remove(fiveLetter22.row4Letters.size() - 1);
                                    return;
                                case 3:
                                    fiveLetter22.row4Tile3.setText("");
                                    fiveLetter22.row4Letters.remove(fiveLetter22.row4Letters.size() - 1);
                                    return;
                                case 4:
                                    fiveLetter22.row4Tile4.setText("");
                                    fiveLetter22.row4Letters.remove(fiveLetter22.row4Letters.size() - 1);
                                    return;
                                case 5:
                                    fiveLetter22.row4Tile5.setText("");
                                    fiveLetter22.row4Letters.remove(fiveLetter22.row4Letters.size() - 1);
                                    return;
                                default:
                                    return;
                            }
                        }
                    } else {
                        // Row three, when only the first two flags are set.
                        switch (fiveLetter22.row3Letters.size()) {
                            case 1:
                                fiveLetter22.row3Tile1.setText("");
                                fiveLetter22.row3Letters.clear();
                                return;
                            case 2:
                                fiveLetter22.row3Tile2.setText("");
                                fiveLetter22.row3Letters.remove(fiveLetter22.row3Letters.size() - 1);
                                return;
                            case 3:
                                fiveLetter22.row3Tile3.setText("");
                                fiveLetter22.row3Letters.remove(fiveLetter22.row3Letters.size() - 1);
                                return;
                            case 4:
                                fiveLetter22.row3Tile4.setText("");
                                fiveLetter22.row3Letters.remove(fiveLetter22.row3Letters.size() - 1);
                                return;
                            case 5:
                                fiveLetter22.row3Tile5.setText("");
                                fiveLetter22.row3Letters.remove(fiveLetter22.row3Letters.size() - 1);
                                return;
                            default:
                                return;
                        }
                    }
                } else {
                    // Row two, when "setOne" is set but "setTwo" is not.
                    switch (fiveLetter22.row2Letters.size()) {
                        case 1:
                            fiveLetter22.row2Tile1.setText("");
                            fiveLetter22.row2Letters.clear();
                            return;
                        case 2:
                            fiveLetter22.row2Tile2.setText("");
                            fiveLetter22.row2Letters.remove(fiveLetter22.row2Letters.size() - 1);
                            return;
                        case 3:
                            fiveLetter22.row2Tile3.setText("");
                            fiveLetter22.row2Letters.remove(fiveLetter22.row2Letters.size() - 1);
                            return;
                        case 4:
                            fiveLetter22.row2Tile4.setText("");
                            fiveLetter22.row2Letters.remove(fiveLetter22.row2Letters.size() - 1);
                            return;
                        case 5:
                            fiveLetter22.row2Tile5.setText("");
                            fiveLetter22.row2Letters.remove(fiveLetter22.row2Letters.size() - 1);
                            return;
                        default:
                            return;
                    }
                }
            // Every branch of case 21 returns before reaching this label, so a delete never falls
            // through into typing "C".
            case 22:
                this.game.typeLetter("C");
                return;
            case 23:
                this.game.typeLetter("D");
                return;
            case 24:
                this.game.typeLetter("E");
                return;
            case 25:
                this.game.typeLetter("F");
                return;
            case 26:
                this.game.typeLetter("G");
                return;
            case 27:
                this.game.typeLetter("H");
                return;
            case 28:
                this.game.typeLetter("I");
                return;
            default:
                this.game.typeLetter("J");
                return;
        }
    }

    /**
     * Stores the game and the action code; onClick reads both on every tap.
     */
    public TileClickListener(FiveLetter game, int action) {
        this.action = action;
        this.game = game;
    }
}
