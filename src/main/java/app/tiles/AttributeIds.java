/*
 * Builds a fixed table of 21 integer attribute ids once, in a static initializer that fills every
 * slot when the class is initialized.
 */
package app.tiles;

// Attribute resource ids
public final class AttributeIds
{
  /**
   * Length 21 matches indices 0 through 20 assigned below; each slot holds zero until the static
   * block runs.
   */
  public static final int[] attributeIds = new int[21];
  
  /**
   * Runs once at class initialization, so reads of the field after that see all 21 values.
   */
  static
  {
    attributeIds[0] = 2130903231;
    attributeIds[1] = 2130903232;
    attributeIds[2] = 2130903233;
    attributeIds[3] = 2130903234;
    attributeIds[4] = 2130903235;
    attributeIds[5] = 2130903236;
    attributeIds[6] = 2130903428;
    attributeIds[7] = 2130903708;
    attributeIds[8] = 2130903711;
    attributeIds[9] = 2130903750;
    attributeIds[10] = 2130903805;
    attributeIds[11] = 2130903860;
    attributeIds[12] = 2130903861;
    attributeIds[13] = 2130903862;
    attributeIds[14] = 2130903863;
    attributeIds[15] = 2130903864;
    attributeIds[16] = 2130903865;
    attributeIds[17] = 2130903866;
    attributeIds[18] = 2130903883;
    attributeIds[19] = 2130903976;
    attributeIds[20] = 2130904174;
  }
}
