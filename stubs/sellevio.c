/*
 * Stand-in for libsellevio, the native Sellevio engine, which is not part of this project.
 * It holds only the JNI functions behind SellevioRenderer's native methods: each writes one
 * line naming the call and its values to stderr, and the game it stands for always agrees
 * to quit when back is pressed.
 */
#include <jni.h>
#include <stdio.h>

#define FN(name) JNICALL Java_com_sellevio_android_SellevioRenderer_Sellevio##name

static void PrintString(JNIEnv *env, jstring s)
{
	const char *chars;

	if (s == NULL)
	{
		fprintf(stderr, " null");
		return;
	}
	chars = (*env)->GetStringUTFChars(env, s, NULL);
	fprintf(stderr, " %s", chars);
	(*env)->ReleaseStringUTFChars(env, s, chars);
}

JNIEXPORT void FN(UpdateResolution)(JNIEnv *env, jobject self, jint w, jint h)
{
	fprintf(stderr, "sellevio: UpdateResolution %d %d\n", w, h);
}

JNIEXPORT void FN(InitApplication)(JNIEnv *env, jobject self, jint w, jint h, jstring apk, jstring save, jstring temp, jboolean accel)
{
	fprintf(stderr, "sellevio: InitApplication %d %d", w, h);
	PrintString(env, apk);
	PrintString(env, save);
	PrintString(env, temp);
	fprintf(stderr, " %s\n", accel ? "true" : "false");
}

JNIEXPORT void FN(RunApplication)(JNIEnv *env, jobject self)
{
	fprintf(stderr, "sellevio: RunApplication\n");
}

JNIEXPORT void FN(AddTouchEvent)(JNIEnv *env, jobject self, jint action, jint pointer, jint x, jint y)
{
	fprintf(stderr, "sellevio: AddTouchEvent %d %d %d %d\n", action, pointer, x, y);
}

JNIEXPORT void FN(AddKeyEvent)(JNIEnv *env, jobject self, jint action, jint code)
{
	fprintf(stderr, "sellevio: AddKeyEvent %d %d\n", action, code);
}

JNIEXPORT void FN(PauseApplication)(JNIEnv *env, jobject self, jint pause)
{
	fprintf(stderr, "sellevio: PauseApplication %d\n", pause);
}

JNIEXPORT void FN(CloseApplication)(JNIEnv *env, jobject self)
{
	fprintf(stderr, "sellevio: CloseApplication\n");
}

JNIEXPORT void FN(GraphicDeviceLost)(JNIEnv *env, jobject self)
{
	fprintf(stderr, "sellevio: GraphicDeviceLost\n");
}

JNIEXPORT jboolean FN(BackPressed)(JNIEnv *env, jobject self)
{
	fprintf(stderr, "sellevio: BackPressed\n");
	return JNI_TRUE;
}

JNIEXPORT void FN(SetAccelerometerValues)(JNIEnv *env, jobject self, jfloat x, jfloat y, jfloat z)
{
	fprintf(stderr, "sellevio: SetAccelerometerValues %g %g %g\n", x, y, z);
}
