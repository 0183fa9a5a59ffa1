/*
 * Builds a Camera2 SessionConfiguration of the regular session type (0) from the given outputs,
 * executor and state callback.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.params.SessionConfiguration;

import com.unity3d.player.a.m_2;

import java.util.List;

public abstract class CameraSessionFactory {
   public static void init() {}

   public static SessionConfiguration createSessionConfiguration(List outputs, m_2 executor, CameraCaptureSession.StateCallback callback) {
      return new SessionConfiguration(0, outputs, executor, callback);
   }
}
