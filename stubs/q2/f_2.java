// Stand-in for the Games LeaderboardsClient type.
package q2;

public interface f_2 {
}
