package com.pelnelix.ventures.tm_operation_complex.bean;

/**
 * A member's state of one task (task.getTaskStateList): 1 to do, 2 done and to claim, 3 claimed.
 */
public class OCTaskState {

    /**
     * The key that ties this state to the OCTask with the same task_id.
     */
    private String task_id;
    /**
     * Uses the same 1 to 3 scale as OCTask.status.
     */
    private int task_state;

    public String getTask_id() {
        return task_id;
    }

    public int getTask_state() {
        return task_state;
    }
}
