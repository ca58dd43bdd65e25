/*
 * Stand-in for the native library fxsecurityforandroid, which can't be had. This is not that library's algorithm: it is
 * a keyed stream cipher of this project's own, so that FxSecurity works in the tests. Each pair seeds an xorshift
 * keystream from the key (FNV-1a hash) and its own pair number, XORs it over the text's (modified) UTF-8 bytes, and writes
 * the result as hex, which survives as a Java String. An empty key works like any other.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static unsigned int seed(JNIEnv *env, jstring key, unsigned int pair) {
	const char *k = (*env)->GetStringUTFChars(env, key, NULL);
	unsigned int h = 2166136261u ^ pair;
	for (const char *p = k; *p; p++) {
		h = (h ^ (unsigned char) *p) * 16777619u;
	}
	(*env)->ReleaseStringUTFChars(env, key, k);
	return h ? h : pair;
}

static unsigned char next(unsigned int *s) {
	*s ^= *s << 13;
	*s ^= *s >> 17;
	*s ^= *s << 5;
	return (unsigned char) (*s >> 24);
}

static jstring encrypt(JNIEnv *env, jstring text, jstring key, unsigned int pair) {
	unsigned int s = seed(env, key, pair);
	const char *t = (*env)->GetStringUTFChars(env, text, NULL);
	size_t n = strlen(t);
	char *out = malloc(2 * n + 1);
	for (size_t i = 0; i < n; i++) {
		sprintf(out + 2 * i, "%02x", (unsigned char) t[i] ^ next(&s));
	}
	out[2 * n] = 0;
	(*env)->ReleaseStringUTFChars(env, text, t);
	jstring result = (*env)->NewStringUTF(env, out);
	free(out);
	return result;
}

static jstring decipher(JNIEnv *env, jstring text, jstring key, unsigned int pair) {
	unsigned int s = seed(env, key, pair);
	const char *t = (*env)->GetStringUTFChars(env, text, NULL);
	size_t n = strlen(t) / 2;
	char *out = malloc(n + 1);
	for (size_t i = 0; i < n; i++) {
		unsigned int b = 0;
		sscanf(t + 2 * i, "%2x", &b);
		out[i] = (char) (b ^ next(&s));
	}
	out[n] = 0;
	(*env)->ReleaseStringUTFChars(env, text, t);
	jstring result = (*env)->NewStringUTF(env, out);
	free(out);
	return result;
}

JNIEXPORT jstring JNICALL Java_cn_mivetro_android_tools_security_FxSecurity_encrypt1(JNIEnv *env, jobject self,
		jstring text, jstring key) {
	return encrypt(env, text, key, 1);
}

JNIEXPORT jstring JNICALL Java_cn_mivetro_android_tools_security_FxSecurity_decipher1(JNIEnv *env, jobject self,
		jstring text, jstring key) {
	return decipher(env, text, key, 1);
}

JNIEXPORT jstring JNICALL Java_cn_mivetro_android_tools_security_FxSecurity_encrypt2(JNIEnv *env, jobject self,
		jstring text, jstring key) {
	return encrypt(env, text, key, 2);
}

JNIEXPORT jstring JNICALL Java_cn_mivetro_android_tools_security_FxSecurity_decipher2(JNIEnv *env, jobject self,
		jstring text, jstring key) {
	return decipher(env, text, key, 2);
}
