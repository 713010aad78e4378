/*
 * Guava predicates over reflected methods that test single traits, such as a lifecycle annotation,
 * a void return, parameter count and public access. They are combined into checks for usable
 * @PostConstruct and @PreDestroy methods. Each constant overrides apply, so a constant can be
 * passed wherever a Predicate<Method> is expected, for example to filter a method list.
 */
package de.dfki.delight.di;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

public enum MethodPredicate implements Predicate<Method> {
    
    ANNOTATED_WITH_POSTCONSTRUCT {
        
        @Override
        public boolean apply(Method method) {
            return method.isAnnotationPresent(PostConstruct.class);
        }
    },
    ANNOTATED_WITH_PREDESTROY {
        
        @Override
        public boolean apply(Method method) {
            return method.isAnnotationPresent(PreDestroy.class);
        }
    },
    VOID {
        
        @Override
        public boolean apply(Method method) {
            // Void.TYPE is void.class, so this matches primitive void returns but not methods
            // declared to return the boxed Void class.
            return Void.TYPE.equals(method.getReturnType());
        }
    },
    PARAMETER_ONE {
        
        @Override
        public boolean apply(Method method) {
            return method.getParameterTypes().length == 1;
        }
    },
    IS_PARAMETERLESS {
        
        @Override
        public boolean apply(Method method) {
            return method.getParameterTypes().length == 0;
        }
    },
    PUBLIC {
        
        @Override
        public boolean apply(Method method) {
            return Modifier.isPublic(method.getModifiers());
        }
    },
    VALID_POSTCONSTRUCT {
        
        @Override
        public boolean apply(Method method) {
            // A valid lifecycle method must be annotated, return void, take no parameters and be
            // public; Predicates.and evaluates these in order and stops at the first one that
            // fails.
            return Predicates.and(ANNOTATED_WITH_POSTCONSTRUCT, VOID, IS_PARAMETERLESS, PUBLIC)
                    .apply(method);
        }
    },
    VALID_PREDESTROY {
        
        @Override
        public boolean apply(Method method) {
            return Predicates.and(ANNOTATED_WITH_PREDESTROY, VOID, IS_PARAMETERLESS, PUBLIC)
                    .apply(method);
        }
    };
}
