/*
 * invoke makes a copy bound to the completion and runs its body at once, so the whole stop
 * finishes in one step. The body cancels both transfer tasks and the pointer animator, each only
 * if it exists, and then deletes the download and upload files.
 */
package speedtest;

import alterel.ui.testnetspeed.TestNetSpeedActivity;

import base.VoidResult;

import continuation.TaskCompletion;

import coroutine.TaskScope;

import function.TwoArgFunction;

import java.io.File;

import runtime.SuspendTask;

import utils.AppUtils;

/**
 * Run on the main thread when the speed-test screen is left: stops both legs of a running test
 * and removes the test files.
 */
public final class StopSpeedTestBlock extends SuspendTask implements TwoArgFunction {
    public final TestNetSpeedActivity activity;

    public StopSpeedTestBlock(TestNetSpeedActivity activity, TaskCompletion completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final TaskCompletion create(Object value, TaskCompletion completion) {
        return new StopSpeedTestBlock(activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((StopSpeedTestBlock) create((TaskScope) scope, (TaskCompletion) completion)).invokeSuspend(VoidResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed previous result is rethrown before anything is cancelled.
        AppUtils.throwOnFailure(result);
        if (activity.downloadTask != null) {
            activity.downloadTask.cancel();
        }
        if (activity.uploadTask != null) {
            activity.uploadTask.cancel();
        }
        if (activity.animator != null) {
            activity.animator.cancel();
        }
        // File.delete returns false instead of throwing when the file is absent, so leaving before
        // any test ran also works.
        new File(activity.downloadFilePath).delete();
        new File(activity.getUploadFilePath()).delete();
        return VoidResult.INSTANCE;
    }
}
