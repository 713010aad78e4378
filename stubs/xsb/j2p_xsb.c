/*
 * Stand-in for the native bridge library of the XSB engine (XSB is served by no registry here):
 * the six j2p_xsb_* methods of de.dfki.km.j2p.impl.xsb.XSBBridge, answered by an embedded
 * SWI-Prolog from Debian's packages. Queries and answers travel as text, as with XSB: a query
 * is read with its variables in order of first appearance (every _ counts once, as
 * Term.getVariables has it), and an answer gives their bindings, joined by the separator.
 * Return codes follow XSB: 0 success, 1 failure, 2 error. Built by stubs/xsb/build.sh.
 */
#include <jni.h>
#include <SWI-Prolog.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* XSB's predicates that SWI-Prolog lacks or has in another form (load_dyn asserts the clauses
 * of a file and runs its directives), and the query helpers. */
static const char *LIBRARY[] = {
    ":- redefine_system_predicate(abolish(_, _))",
    "abolish(Name, Arity) :- functor(Head, Name, Arity), dynamic(Name/Arity), retractall(Head)",
    "load_dyn(File) :- setup_call_cleanup(open(File, read, S), j2p_load(S), close(S))",
    "j2p_load(S) :- read_term(S, T, [syntax_errors(dec10)]), ( T == end_of_file -> true ; j2p_clause(T), j2p_load(S) )",
    "j2p_clause((:- G)) :- !, ( catch(G, E, (print_message(error, E), fail)) -> true ; true )",
    "j2p_clause(C) :- assertz(C)",
    "j2p_read(Text, Goal, Vars) :- term_string(Goal, Text, [variable_names(Names), variables(All)]),"
    " j2p_vars(All, Names, [], Vars)",
    "j2p_vars([], _, _, [])",
    "j2p_vars([V|Vs], Names, Seen, Out) :- ( member(N=W, Names), W == V -> true ; N = '_' ),"
    " ( memberchk(N, Seen) -> Out = Rest ; Out = [V|Rest] ), j2p_vars(Vs, Names, [N|Seen], Rest)",
    "j2p_command(Text) :- j2p_read(Text, Goal, _), once(Goal)",
    "j2p_solve(Text, Sep, Answer) :- j2p_read(Text, Goal, Vars), call(Goal), j2p_answer(Vars, Sep, Answer)",
    "j2p_answer(Vars, Sep, Answer) :- findall(S, (member(V, Vars), with_output_to(string(S), j2p_write(V))), Ss),"
    " atomic_list_concat(Ss, Sep, Answer)",
    /* terms as the j2p parser reads them: no operators, atoms quoted unless plain names */
    "j2p_write(T) :- T == [], !, write([])",
    "j2p_write(T) :- is_list(T), !, write('['), j2p_args(T), write(']')",
    "j2p_write(T) :- compound(T), !, compound_name_arguments(T, N, As), j2p_write(N), write('('), j2p_args(As), write(')')",
    "j2p_write(T) :- atom(T), \\+ (atom_codes(T, [C|Cs]), code_type(C, lower), forall(member(D, Cs), code_type(D, csym))), !,"
    " char_code(A, 39), atomic_list_concat(Parts, A, T), atom_concat(A, A, AA), atomic_list_concat(Parts, AA, Q),"
    " format(\"'~w'\", [Q])",
    "j2p_write(T) :- write_term(T, [quoted(true)])",
    "j2p_args([A|As]) :- j2p_write(A), forall(member(B, As), (write(','), j2p_write(B)))",
    NULL
};

static qid_t s_Query = 0;
static fid_t s_Frame = 0;
static term_t s_Answer = 0;

static int attach(void)
{
    if (!PL_is_initialised(NULL, NULL)) return FALSE;
    return PL_thread_self() != -1 || PL_thread_attach_engine(NULL) != -1;
}

/* Runs the named helper on the arguments; 0 success, 1 failure, 2 error. */
static int call(const char *name, term_t args, int arity)
{
    qid_t q = PL_open_query(NULL, PL_Q_CATCH_EXCEPTION | PL_Q_NODEBUG, PL_predicate(name, arity, "user"), args);
    int rc = PL_next_solution(q);
    term_t ex = PL_exception(q);
    if (ex) {
        char *msg;
        if (PL_get_chars(ex, &msg, CVT_WRITEQ | BUF_STACK | REP_UTF8)) fprintf(stderr, "j2p_xsb: %s\n", msg);
    }
    PL_close_query(q);
    return rc ? 0 : ex ? 2 : 1;
}

static term_t text(JNIEnv *env, term_t t, jstring s)
{
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    int ok = PL_put_chars(t, PL_STRING | REP_UTF8, (size_t) -1, chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return ok ? t : 0;
}

static jstring answer(JNIEnv *env)
{
    char *chars;
    if (!PL_get_chars(s_Answer, &chars, CVT_ATOM | CVT_STRING | BUF_STACK | REP_UTF8)) return NULL;
    return (*env)->NewStringUTF(env, chars);
}

JNIEXPORT jint JNICALL Java_de_dfki_km_j2p_impl_xsb_XSBBridge_j2p_1xsb_1init(JNIEnv *env, jobject self, jstring dir)
{
    static char *argv[] = { "j2p_xsb", "-q", "--no-signals", "--no-packs", NULL };
    int i;
    if (PL_is_initialised(NULL, NULL)) return 0;
    if (!PL_initialise(4, argv)) return 2;
    for (i = 0; LIBRARY[i]; i++) {
        term_t t = PL_new_term_ref();
        if (!PL_chars_to_term(LIBRARY[i], t)) return 2;
        if (strncmp(LIBRARY[i], ":- ", 3) == 0) {
            if (!PL_get_arg(1, t, t) || !PL_call(t, NULL)) return 2;
        } else if (call("assertz", t, 1) != 0) {
            return 2;
        }
    }
    return 0;
}

JNIEXPORT jint JNICALL Java_de_dfki_km_j2p_impl_xsb_XSBBridge_j2p_1xsb_1close_1engine(JNIEnv *env, jobject self)
{
    /* The embedded engine lives as long as the JVM: this also runs from finalizers. */
    return 0;
}

JNIEXPORT jint JNICALL Java_de_dfki_km_j2p_impl_xsb_XSBBridge_j2p_1xsb_1close_1query(JNIEnv *env, jobject self)
{
    if (!s_Query) return 1;
    PL_cut_query(s_Query);
    PL_discard_foreign_frame(s_Frame);
    s_Query = 0;
    return 0;
}

JNIEXPORT jstring JNICALL Java_de_dfki_km_j2p_impl_xsb_XSBBridge_j2p_1xsb_1next(JNIEnv *env, jobject self, jstring sep)
{
    if (!s_Query || !attach()) return NULL;
    if (PL_next_solution(s_Query)) return answer(env);
    Java_de_dfki_km_j2p_impl_xsb_XSBBridge_j2p_1xsb_1close_1query(env, self);
    return NULL;
}

JNIEXPORT jstring JNICALL Java_de_dfki_km_j2p_impl_xsb_XSBBridge_j2p_1xsb_1solution(JNIEnv *env, jobject self, jstring query, jstring sep)
{
    term_t args;
    if (!attach()) return NULL;
    Java_de_dfki_km_j2p_impl_xsb_XSBBridge_j2p_1xsb_1close_1query(env, self);
    s_Frame = PL_open_foreign_frame();
    args = PL_new_term_refs(3);
    text(env, args, query);
    text(env, args + 1, sep);
    s_Answer = args + 2;
    s_Query = PL_open_query(NULL, PL_Q_NORMAL | PL_Q_NODEBUG, PL_predicate("j2p_solve", 3, "user"), args);
    return Java_de_dfki_km_j2p_impl_xsb_XSBBridge_j2p_1xsb_1next(env, self, sep);
}

JNIEXPORT jint JNICALL Java_de_dfki_km_j2p_impl_xsb_XSBBridge_j2p_1xsb_1command_1string(JNIEnv *env, jobject self, jstring command)
{
    fid_t frame;
    int rc;
    if (!attach()) return 2;
    if (s_Query) Java_de_dfki_km_j2p_impl_xsb_XSBBridge_j2p_1xsb_1close_1query(env, self);
    frame = PL_open_foreign_frame();
    rc = call("j2p_command", text(env, PL_new_term_ref(), command), 1);
    PL_discard_foreign_frame(frame);
    return rc;
}
