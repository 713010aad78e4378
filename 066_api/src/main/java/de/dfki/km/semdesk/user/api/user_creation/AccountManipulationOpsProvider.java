/*
 * Factory that returns the AccountManipulationOps matching the given creation options.
 */
package de.dfki.km.semdesk.user.api.user_creation;

public interface AccountManipulationOpsProvider {

  AccountManipulationOps getUserManipulationOpsFor(UserCreationOptions options) throws Exception;
}
