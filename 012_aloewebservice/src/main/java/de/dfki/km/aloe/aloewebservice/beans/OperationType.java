/*
 * Lists the operation types; PARALLEL_CONTRIBUTION is its only constant.
 */
package de.dfki.km.aloe.aloewebservice.beans;

public enum OperationType
{
    PARALLEL_CONTRIBUTION;
}
