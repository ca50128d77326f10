package app.tiles;

import com.rentavik.wordle.FiveLetter;

/**
 * Marks one letter of the fifth guess as exact, present or absent.
 */
public class Row5KeyColorTask implements Runnable {

    /**
     * The key receives the guess letter in all three cases; in the correct case it equals
     * answerLetters at index.
     */
    @Override
    public void run() {
        // index must be in range for both answerLetters and row5Letters.
        if (letter.answerLetters.contains(letter.row5Letters.get(index))) {
            if (letter.answerLetters.get(index).equals(letter.row5Letters.get(index))) {
                letter.markKeyCorrect(letter.row5Letters.get(index));
            } else {
                letter.markKeyPresent(letter.row5Letters.get(index));
            }
        } else {
            letter.markKeyAbsent(letter.row5Letters.get(index));
        }
    }

    public final FiveLetter letter;
    /**
     * Fixed at construction, so one task handles one letter position.
     */
    public final int index;

    /**
     * @param letter the game screen
     * @param index tile index inside the row
     */
    public Row5KeyColorTask(FiveLetter letter, int index) {
        this.letter = letter;
        this.index = index;
    }
}
