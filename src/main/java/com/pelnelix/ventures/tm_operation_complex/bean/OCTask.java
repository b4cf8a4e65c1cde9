package com.pelnelix.ventures.tm_operation_complex.bean;

/**
 * A task of the welfare centre or a sign-in reward. task_type (sign-in list): 1 the daily points,
 * 2 a bonus on day task_num. task_mark (what the task asks): 1 and 4 the flash sale (4 share), 2
 * coupons, 3 the points shop, 5 the profile, 6 the bonus gift for task_num daily tasks. status: 1
 * to do, 2 done and the points to claim, 3 claimed; finishNum counts the daily tasks done.
 */
public class OCTask {

    /**
     * Local database row id; task_id is the task's own id.
     */
    private String id;
    private String task_id;
    private String task_name;
    private int task_type;
    private int task_mark;
    private int task_point;
    /**
     * Read with task_type and task_mark: the bonus day of a type 2 sign-in, or how many daily
     * tasks a mark 6 gift needs.
     */
    private int task_num;
    /**
     * Only 2 leaves points to claim; 1 and 3 offer no claim.
     */
    private int status;
    private int finishNum;

    public String getId() {
        return id;
    }

    public String getTask_id() {
        return task_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public int getTask_type() {
        return task_type;
    }

    public int getTask_mark() {
        return task_mark;
    }

    public int getTask_point() {
        return task_point;
    }

    public int getTask_num() {
        return task_num;
    }

    public void setTask_num(int task_num) {
        this.task_num = task_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(int finishNum) {
        this.finishNum = finishNum;
    }
}
