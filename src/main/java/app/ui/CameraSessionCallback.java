/*
 * Receives the outcome of configuring a camera capture session for the owning camera fragment. A
 * failed configuration shows a short toast, but only while the fragment still has an activity. A
 * successful one stores the session on the fragment, starts the repeating preview through the
 * fragment's static helper, and then, on the UI thread, shows the stop icon, sets the recording
 * flag and starts the media recorder. The fragment's camera, captureSession, recordButton,
 * recording and mediaRecorder fields are the state both sides share.
 */
package app.ui;

import android.app.Activity;
import android.hardware.camera2.CameraCaptureSession;
import android.widget.Toast;

import in.lorvitor.app.R;

/** Configure camera capture session and start recording. */
public class CameraSessionCallback extends CameraCaptureSession.StateCallback {

                    public final CameraFragment owner;

                    public CameraSessionCallback(CameraFragment owner) { this.owner = owner; }

                    @Override
                    public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
                        Activity activity = owner.getActivity();
                        if (activity != null) {
                            Toast.makeText(activity, activity.getResources().getString(R.string.Failed),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                        // The view was destroyed and the camera released before the session
                        // was configured: the late session is closed, not started.
                        if (owner.camera == null) {
                            cameraCaptureSession.close();
                            return;
                        }
                        // The session is stored on the fragment before the preview helper is
                        // called with that fragment.
                        owner.captureSession = cameraCaptureSession;
                        CameraFragment.startPreviewRepeating(owner);
                        Activity activity = owner.getActivity();
                        // A detached fragment has no activity to post to, so recording is not
                        // started even though the preview is already running.
                        if (activity == null) {
                            return;
                        }
                        // runOnUiThread runs the block at once when already on the UI thread and
                        // otherwise posts it there, so the icon, the flag and the recorder start
                        // always happen together.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                owner.recordButton.setImageResource(R.drawable.ic_stop_recording);
                                owner.recording = true;
                                owner.mediaRecorder.start();
                            }
                        });
                    }
                };
