package app.tiles;

import com.rentavik.wordle.FiveLetter;

/**
 * Marks one letter of the second guess as exact, present or absent.
 */
public class Row2KeyColorTask implements Runnable {

    @Override
    public void run() {
        // index must be in range for both lists, or get throws.
        if (letter.answerLetters.contains(letter.row2Letters.get(index))) {
            if (letter.answerLetters.get(index).equals(letter.row2Letters.get(index))) {
                letter.markKeyCorrect(letter.row2Letters.get(index));
            } else {
                letter.markKeyPresent(letter.row2Letters.get(index));
            }
        } else {
            letter.markKeyAbsent(letter.row2Letters.get(index));
        }
    }

    public final FiveLetter letter;
    public final int index;

    /**
     * @param letter the game screen
     * @param index tile index inside the row
     */
    public Row2KeyColorTask(FiveLetter letter, int index) {
        this.letter = letter;
        this.index = index;
    }
}
