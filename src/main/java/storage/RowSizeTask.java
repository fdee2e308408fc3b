/*
 * Shared body of the per-row size tasks: a subclass supplies create and update, invokeSuspend
 * formats the files list through the adapter into a new text holder, and that holder goes to the
 * subclass's update block, launched on the main dispatcher so the view is set there.
 */
package storage;

import alterel.ui.specialappclean.GuidcleanAdapter;

import base.VoidResult;

import continuation.TaskCompletion;

import function.TwoArgFunction;

import ref.ObjectHolder;

import runtime.SuspendTask;

import task.TaskDispatchers;

import utils.AppUtils;

import java.util.List;

/**
 * Size task of one WeChat clean row: sums the row's files on the background dispatcher, then
 * hands the text to the row's update block on the main thread.
 */
public abstract class RowSizeTask extends SuspendTask implements TwoArgFunction {
    public final GuidcleanAdapter adapter;
    public final ObjectHolder files;
    public final ObjectHolder holder;

    public RowSizeTask(GuidcleanAdapter adapter, ObjectHolder files, ObjectHolder holder, TaskCompletion completion) {
        super(completion);
        this.adapter = adapter;
        this.files = files;
        this.holder = holder;
    }

    /** The block that writes the text into the row. */
    public abstract TwoArgFunction update(ObjectHolder text);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RowSizeTask) create(obj, (TaskCompletion) obj2)).invokeSuspend(VoidResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppUtils.throwOnFailure(obj);
        // A new holder on every run, so each launched block sees only this run's text.
        ObjectHolder text = new ObjectHolder();
        text.value = this.adapter.formatSize((List) this.files.value);
        // Nothing here waits on the launched block; the unit result is returned as soon as launch
        // returns.
        AppUtils.launch(this.adapter, TaskDispatchers.getMain(), update(text), 2);
        return VoidResult.INSTANCE;
    }
}
