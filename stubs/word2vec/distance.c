/*
 * Stand-in for the native library libword2vec_jni_Distance.so behind
 * de.dfki.km.seed.kb.word2vec.jni.Distance, which no registry serves: loads a vectors file in
 * word2vec's binary format ("<words> <size>\n", then per word: the word, a space and <size>
 * floats), normalizes the vectors, and answers cosine similarities and the nearest words.
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux distance.c
 *        -o libword2vec_jni_Distance.so
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_W 200

static long long words = 0, size = 0;
static char *vocab = NULL;
static float *M = NULL;

static long long find(const char *w) {
  for (long long b = 0; b < words; b++)
    if (!strcmp(&vocab[b * MAX_W], w)) return b;
  return -1;
}

JNIEXPORT jint JNICALL Java_de_dfki_km_seed_kb_word2vec_jni_Distance_load(JNIEnv *env, jobject obj, jstring fileName) {
  const char *name = (*env)->GetStringUTFChars(env, fileName, NULL);
  FILE *f = fopen(name, "rb");
  (*env)->ReleaseStringUTFChars(env, fileName, name);
  if (f == NULL || fscanf(f, "%lld %lld", &words, &size) != 2) {
    if (f) fclose(f);
    words = 0;
    return -1;
  }
  free(vocab);
  free(M);
  vocab = calloc(words * MAX_W, 1);
  M = malloc(words * size * sizeof(float));
  for (long long b = 0; b < words; b++) {
    int a = 0, c;
    while ((c = fgetc(f)) == '\n' || c == ' ');
    while (c != EOF && c != ' ' && a < MAX_W - 1) {
      vocab[b * MAX_W + a++] = (char)c;
      c = fgetc(f);
    }
    if (fread(&M[b * size], sizeof(float), size, f) != (size_t)size) {
      words = b;
      break;
    }
    double len = 0;
    for (long long i = 0; i < size; i++) len += M[i + b * size] * M[i + b * size];
    len = sqrt(len);
    for (long long i = 0; i < size; i++) M[i + b * size] /= len > 0 ? len : 1;
  }
  fclose(f);
  return (jint)words;
}

JNIEXPORT jdouble JNICALL Java_de_dfki_km_seed_kb_word2vec_jni_Distance_getDistance(JNIEnv *env, jobject obj, jstring word1, jstring word2) {
  const char *w1 = (*env)->GetStringUTFChars(env, word1, NULL);
  const char *w2 = (*env)->GetStringUTFChars(env, word2, NULL);
  long long a = find(w1), b = find(w2);
  (*env)->ReleaseStringUTFChars(env, word1, w1);
  (*env)->ReleaseStringUTFChars(env, word2, w2);
  if (a < 0 || b < 0) return 0;
  double dist = 0;
  for (long long i = 0; i < size; i++) dist += M[i + a * size] * M[i + b * size];
  return dist;
}

JNIEXPORT void JNICALL Java_de_dfki_km_seed_kb_word2vec_jni_Distance_getNearest(JNIEnv *env, jobject obj, jstring query, jobjectArray bestWords, jfloatArray bestDistances) {
  jsize N = (*env)->GetArrayLength(env, bestWords);
  const char *q = (*env)->GetStringUTFChars(env, query, NULL);
  char *copy = strdup(q);
  (*env)->ReleaseStringUTFChars(env, query, q);
  long long bi[64];
  int cn = 0;
  for (char *t = strtok(copy, " "); t != NULL && cn < 64; t = strtok(NULL, " ")) {
    long long b = find(t);
    if (b >= 0) bi[cn++] = b;
  }
  free(copy);
  if (cn == 0) return;
  float *vec = calloc(size, sizeof(float));
  double len = 0;
  for (int b = 0; b < cn; b++)
    for (long long i = 0; i < size; i++) vec[i] += M[i + bi[b] * size];
  for (long long i = 0; i < size; i++) len += vec[i] * vec[i];
  len = sqrt(len);
  float *bestd = malloc(N * sizeof(float));
  long long *bestw = malloc(N * sizeof(long long));
  for (jsize a = 0; a < N; a++) { bestd[a] = -2; bestw[a] = -1; }
  for (long long c = 0; c < words; c++) {
    int skip = 0;
    for (int b = 0; b < cn; b++) skip |= bi[b] == c;
    if (skip) continue;
    double dist = 0;
    for (long long i = 0; i < size; i++) dist += vec[i] * M[i + c * size];
    dist /= len > 0 ? len : 1;
    for (jsize a = 0; a < N; a++) {
      if (dist > bestd[a]) {
        for (jsize d = N - 1; d > a; d--) { bestd[d] = bestd[d - 1]; bestw[d] = bestw[d - 1]; }
        bestd[a] = (float)dist;
        bestw[a] = c;
        break;
      }
    }
  }
  for (jsize a = 0; a < N && bestw[a] >= 0; a++) {
    jstring w = (*env)->NewStringUTF(env, &vocab[bestw[a] * MAX_W]);
    (*env)->SetObjectArrayElement(env, bestWords, a, w);
    (*env)->SetFloatArrayRegion(env, bestDistances, a, 1, &bestd[a]);
  }
  free(bestd);
  free(bestw);
  free(vec);
}
