package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import in.lorvitor.app.R;

/**
 * Records the video KYC with the front camera (Camera2) into an MP4 file: the first tap on the record button
 * opens the camera and starts recording once the capture session is configured (CameraSessionCallback), the
 * second stops it and hands the file back to the video KYC step under the "videoPath" extra.
 */
public class CameraFragment extends Fragment {
    public TextureView preview;
    public ImageView recordButton;
    public CameraDevice camera;
    public CameraCaptureSession captureSession;
    public MediaRecorder mediaRecorder;
    public File videoFile;
    public boolean recording = false;
    private Surface previewTarget;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera, container, false);
        preview = view.findViewById(R.id.tvCameraPreview);
        recordButton = view.findViewById(R.id.ivRecord);
        recordButton.setOnClickListener(v -> {
            if (recording) stopRecording();
            else if (camera == null) openCamera();
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recording) {
            recording = false;
            try {
                mediaRecorder.stop();
            } catch (RuntimeException ignored) {
            }
        }
        releaseCamera();
    }

    private void releaseCamera() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (camera != null) {
            camera.close();
            camera = null;
        }
    }

    @SuppressLint("MissingPermission")
    private void openCamera() {
        CameraManager manager = (CameraManager) requireContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = manager.getCameraIdList();
            String id = ids[0];
            for (String each : ids) {
                Integer facing = manager.getCameraCharacteristics(each).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) id = each;
            }
            manager.openCamera(id, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice device) {
                    // Opened after the view was destroyed: nothing releases it later, so close it now.
                    if (getView() == null) {
                        device.close();
                        return;
                    }
                    camera = device;
                    startSession();
                }

                @Override
                public void onDisconnected(CameraDevice device) {
                    device.close();
                }

                @Override
                public void onError(CameraDevice device, int error) {
                    device.close();
                    if (isAdded()) Toast.makeText(getActivity(), R.string.Failed, Toast.LENGTH_SHORT).show();
                }
            }, null);
        } catch (CameraAccessException | RuntimeException e) {
            Toast.makeText(getActivity(), getString(R.string.Failed) + ": " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /** The recorder on a new file, and a session with the preview and the recorder as its outputs. */
    private void startSession() {
        try {
            videoFile = File.createTempFile("video_kyc_", ".mp4", requireContext().getExternalFilesDir(null));
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(videoFile.getAbsolutePath());
            mediaRecorder.setVideoEncodingBitRate(1000000);
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.setVideoSize(640, 480);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.prepare();
            previewTarget = previewSurface(this);
            camera.createCaptureSession(Arrays.asList(previewTarget, mediaRecorder.getSurface()), new CameraSessionCallback(this), new Handler(Looper.getMainLooper()));
        } catch (IOException | CameraAccessException | RuntimeException e) {
            releaseCamera();
            Toast.makeText(getActivity(), getString(R.string.Failed) + ": " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private static Surface previewSurface(CameraFragment owner) {
        SurfaceTexture texture = owner.preview.getSurfaceTexture();
        return new Surface(texture != null ? texture : new SurfaceTexture(0));
    }

    /** Sends the preview and the recorder the camera's frames until the session closes. */
    public static void startPreviewRepeating(CameraFragment owner) {
        try {
            CaptureRequest.Builder request = owner.camera.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            request.addTarget(owner.previewTarget);
            request.addTarget(owner.mediaRecorder.getSurface());
            owner.captureSession.setRepeatingRequest(request.build(), null, null);
        } catch (CameraAccessException e) {
            Toast.makeText(owner.getActivity(), R.string.Failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecording() {
        recording = false;
        mediaRecorder.stop();
        mediaRecorder.release();
        captureSession.close();
        camera.close();
        Activity activity = requireActivity();
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("videoPath", videoFile.getAbsolutePath()));
        activity.finish();
    }
}
