/*
 * Wraps a list of question-and-answer items under the JSON key data, on top of the fields
 * BaseResult provides. Each QuestionData holds the matrix id, name and logo, the question, answer
 * and image, counters, creation time, qa_id, a link and the is_like and is_follow flags. Getters
 * and setters expose these values.
 */
package com.ixnevex.matrixnum.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionResp extends BaseResult {
    @SerializedName("data")
    public List<QuestionData> questionDataList;

    public static class QuestionData {
        /**
         * The fields are private and reached only through the accessors below. Gson sets them by
         * reflection without calling the setters.
         */
        private int matrix_id;
        private String matrix_name;
        private String matrix_logo;
        private String qa_img;
        private String question;
        private String answer;
        private int forward_num;
        private int comment_num;
        private int like_num;
        private String create_time;
        private int qa_id;
        private int is_like;
        private String url;
        private int is_follow;

        public int getMatrix_id() {
            return matrix_id;
        }

        public void setMatrix_id(int matrix_id) {
            this.matrix_id = matrix_id;
        }

        public String getMatrix_name() {
            return matrix_name;
        }

        public void setMatrix_name(String matrix_name) {
            this.matrix_name = matrix_name;
        }

        public String getMatrix_logo() {
            return matrix_logo;
        }

        public void setMatrix_logo(String matrix_logo) {
            this.matrix_logo = matrix_logo;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getQa_img() {
            return qa_img;
        }

        public void setQa_img(String qa_img) {
            this.qa_img = qa_img;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public int getForward_num() {
            return forward_num;
        }

        public void setForward_num(int forward_num) {
            this.forward_num = forward_num;
        }

        public int getLike_num() {
            return like_num;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getQa_id() {
            return qa_id;
        }

        public void setQa_id(int qa_id) {
            this.qa_id = qa_id;
        }

        /**
         * is_like and is_follow are ints rather than booleans, so the accessors pass through
         * whatever number the JSON holds.
         */
        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        /**
         * url is kept as a plain string; nothing here parses or checks it.
         */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }
    }
}
