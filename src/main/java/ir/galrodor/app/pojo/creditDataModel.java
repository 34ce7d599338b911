/*
 * The credit answer: Result gives the user's credit and current Level, the list of every level,
 * and two Score lists, my_scores and scores. Each type is filled by Gson from keys of the same
 * names.
 */
package ir.galrodor.app.pojo;

import java.util.List;

/**
 * The user's credit, level and scores.
 */
public class creditDataModel extends BaseResponse {
    private Result result;

    public Result getResult() {
        return result;
    }

    public class Result {
        /**
         * A float as sent; the code does no further maths with it.
         */
        private float next_level_remain_percent;
        private double credit;
        private Level level;
        private List<Level> levels;
        private List<Score> my_scores;
        private List<Score> scores;

        public float getNext_level_remain_percent() {
            return next_level_remain_percent;
        }

        public double getCredit() {
            return credit;
        }

        public Level getLevel() {
            return level;
        }

        public List<Level> getLevels() {
            return levels;
        }

        public List<Score> getMy_scores() {
            return my_scores;
        }

        public List<Score> getScores() {
            return scores;
        }
    }

    /**
     * A user level; id "1" gold, "2" silver, "3" bronze.
     */
    public class Level {
        private String id;
        private String title;
        /**
         * The bounds are longs while credit is a double, so comparing them widens the long: a
         * credit of 1500.5 counts as above a min_credit of 1500.
         */
        private long min_credit;
        private long max_credit;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public long getMin_credit() {
            return min_credit;
        }

        public long getMax_credit() {
            return max_credit;
        }
    }

    /**
     * An action: its points each time, and in my_scores how often the user did it and the points
     * earned.
     */
    public class Score {
        private String title;
        private int count;
        private int score;

        public String getTitle() {
            return title;
        }

        public int getCount() {
            return count;
        }

        public int getScore() {
            return score;
        }
    }
}
