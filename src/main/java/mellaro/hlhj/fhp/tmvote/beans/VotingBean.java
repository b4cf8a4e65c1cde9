/*
 * Holds one activity's detail: title, state code, vote and sign-up times, entry fee,
 * ballot_number, enroll flag, the rule lines for voting and for signing up, and a UserBean with
 * this user's id and remaining votes.
 */
package mellaro.hlhj.fhp.tmvote.beans;

import java.util.List;

/**
 * One vote activity with its rules and the votes this phone's user has left.
 */
public class VotingBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String state;
        private String start_time;
        private String end_time;
        private String enroll_start;
        private String enroll_end;
        /**
         * The fee comes as a string, so a price such as 9.90 keeps its form; turn it into a number
         * before doing sums with it.
         */
        private String entry_fee;
        private int ballot_number;
        private int is_enroll;
        /**
         * The rules come as a list of lines, not one block of text, and enroll_rule holds the
         * sign-up rules the same way; either list is null if the answer omits it.
         */
        private List<String> rule;
        private List<String> enroll_rule;
        /**
         * user is null when the answer has no user object, so check it before reading user_id or
         * ballot.
         */
        private UserBean user;

        public String getTitle() {
            return title;
        }

        public String getState() {
            return state;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getEnroll_start() {
            return enroll_start;
        }

        public String getEnroll_end() {
            return enroll_end;
        }

        public String getEntry_fee() {
            return entry_fee;
        }

        public int getBallot_number() {
            return ballot_number;
        }

        public int getIs_enroll() {
            return is_enroll;
        }

        public List<String> getRule() {
            return rule;
        }

        public List<String> getEnroll_rule() {
            return enroll_rule;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private int user_id;
            private int ballot;

            public int getUser_id() {
                return user_id;
            }

            public int getBallot() {
                return ballot;
            }
        }
    }
}
