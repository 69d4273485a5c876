package kr.co.velvador.flyingsushig.entity;

/** One level of the level list: its number, saved high score (as text) and stars 0..3. */
public class LevelInfo {
	private int level;
	/**
	 * The score is kept as text exactly as set.
	 */
	private String score;
	/**
	 * Nothing here keeps the star count inside 0..3.
	 */
	private int result;

	public void setLevel(int level) { this.level = level; }
	public String getScore() { return score; }
	public void setScore(String score) { this.score = score; }
	public int getResult() { return result; }
	public void setResult(int result) { this.result = result; }
}
