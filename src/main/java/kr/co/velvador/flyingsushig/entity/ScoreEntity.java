package kr.co.velvador.flyingsushig.entity;

/** One line of the score server's ranking: rank (seq), score, user id and name. */
public class ScoreEntity {
	private int seq;
	/**
	 * The score is text, stored and returned exactly as set.
	 */
	private String score;
	private String user_id;
	private String user_name;

	public int getSeq() { return seq; }
	public void setSeq(int seq) { this.seq = seq; }
	public String getScore() { return score; }
	public void setScore(String score) { this.score = score; }
	public String getUser_id() { return user_id; }
	public void setUser_id(String user_id) { this.user_id = user_id; }
	public String getUser_name() { return user_name; }
	public void setUser_name(String user_name) { this.user_name = user_name; }
}
