/*
 * Holds the full URI strings for the ontology classes and properties that describe tasks, process
 * types, instances, BPM identifiers and versions. Each URI is one of two namespace prefixes
 * followed by a local name. Class names start with CL_ and property names with PR_.
 */
package de.dfki.km.pimo.procmod;

public interface Schema
{

	/**
	 * Every URI built from this prefix is a compile-time constant, so callers inline it and must
	 * be recompiled if the prefix changes.
	 */
	public static final String DEFAULT_NAMESPACE = "http://smartoffice.opendfki.de/2010/11/TaskProcessOntology.owl#";
	/**
	 * Second prefix, used only for the attachment, task-state and task-hierarchy terms further
	 * down.
	 */
	public static final String TMO_NAMESPACE = "http://www.semanticdesktop.org/ontologies/2008/05/20/tmo#";

	// CLASSES
	public static final String CL_TASK = DEFAULT_NAMESPACE + "Task";
	public static final String CL_TASK_INSTANCE = DEFAULT_NAMESPACE + "TaskInstance";
	public static final String CL_PROCESS_TYPE = DEFAULT_NAMESPACE + "ProcessType";
	public static final String CL_BPM_ID = DEFAULT_NAMESPACE + "BPM_ID";
	public static final String CL_BPM_ENTITY = DEFAULT_NAMESPACE + "BpmEntity";
	public static final String CL_VERSION_CONTROLLED = DEFAULT_NAMESPACE + "VersionControlled";
	public static final String CL_VERSION = DEFAULT_NAMESPACE + "Version";

	/**
	 * These two classes use the second namespace, not the default one.
	 */
	public static final String CL_ATTACHMENT = TMO_NAMESPACE + "Attachment";
	public static final String CL_TASK_STATE = TMO_NAMESPACE + "TaskState";

	// PROPERTIES
	public static final String PR_SUPER_PROCESS_TYPE = DEFAULT_NAMESPACE + "superProcessType";
	public static final String PR_SUB_PROCESS_TYPE = DEFAULT_NAMESPACE + "subProcessType";

	/**
	 * Each ordering link has a process-type form and a task form.
	 */
	public static final String PR_AFTER_PROCESS_TYPE = DEFAULT_NAMESPACE + "afterProcessType";
	public static final String PR_AFTER_TASK = DEFAULT_NAMESPACE + "afterTask";

	public static final String PR_BEFORE_PROCESS_TYPE = DEFAULT_NAMESPACE + "beforeProcessType";
	public static final String PR_BEFORE_TASK = DEFAULT_NAMESPACE + "beforeTask";
	public static final String PR_DERIVED_FROM = DEFAULT_NAMESPACE + "derivedFrom";
	public static final String PR_HAS_INSTANCES = DEFAULT_NAMESPACE + "hasInstances";
	public static final String PR_HAS_PROCESS_TYPE = DEFAULT_NAMESPACE + "hasProcessType";
	public static final String PR_HAS_VERSION = DEFAULT_NAMESPACE + "hasVersion";

	/**
	 * A separate before and after pair, kept apart from the ordering links above.
	 */
	public static final String PR_DISPLAYED_BEFORE = DEFAULT_NAMESPACE + "displayedBefore";
	public static final String PR_DISPLAYED_AFTER = DEFAULT_NAMESPACE + "displayedAfter";

	public static final String PR_BPM_GUID = DEFAULT_NAMESPACE + "bpmGUID";
	public static final String PR_BPM_ID = DEFAULT_NAMESPACE + "bpmID";
	public static final String PR_VERSION_NUMBER = DEFAULT_NAMESPACE + "versionNumber";

	/**
	 * The remaining properties all use the second namespace.
	 */
	public static final String PR_ATTACHMENT = TMO_NAMESPACE + "attachment";
	public static final String PR_ATTACHMENT_REFERENCE = TMO_NAMESPACE + "attachmentReference";
	public static final String PR_SUB_TASK = TMO_NAMESPACE + "subTask";
	public static final String PR_SUPER_TASK = TMO_NAMESPACE + "superTask";
	public static final String PR_TASK_NAME = TMO_NAMESPACE + "taskName";
	public static final String PR_TASK_STATE = TMO_NAMESPACE + "taskState";
}
