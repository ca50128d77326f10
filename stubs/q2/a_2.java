// Stand-in for the Games AchievementsClient type.
package q2;

public interface a_2 {
}
