/*
 * Splits a type's flat argument list across nested inner classes and lists the type parameters a
 * class constructor sees, including those captured from enclosing functions and classes.
 * buildPossiblyInnerType hands arguments out level by level, starting at the innermost classifier,
 * and each level takes its own declared count. computeConstructorTypeParameters appends captured
 * copies of outer parameters after the class's own.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class TypeSubstitutionKt {
   @Nullable
   public static final PossiblyInnerType buildPossiblyInnerType(@NotNull TypeInfo type) {
      Intrinsics.checkParameterIsNotNull(type, "$this$buildPossiblyInnerType");
      Classifier classifier = type.getConstructor().getClassifier();
      // A classifier that is not generic becomes null, which makes buildInnerType return null.
      if (!(classifier instanceof GenericClassifier)) {
         classifier = null;
      }

      return buildInnerType(type, (GenericClassifier)classifier, 0);
   }

   public static final PossiblyInnerType buildInnerType(@NotNull TypeInfo type, GenericClassifier classifier, int index) {
      Declaration outer = null;
      if (classifier != null && !ErrorTypes.isError(classifier)) {
         // toIndex is the exclusive end of this level's slice: with index 0 and two declared
         // parameters, this level owns arguments 0 and 1.
         int toIndex = classifier.getDeclaredTypeParameters().size() + index;
         // A non-inner classifier is the last level and takes every remaining argument, from index
         // to the end.
         if (!classifier.isInner()) {
            if (toIndex != type.getArguments().size()) {
               DescriptorChecks.isLocal(classifier);
            }

            return new PossiblyInnerType(classifier, type.getArguments().subList(index, type.getArguments().size()), null);
         } else {
            // Example: with arguments [B, A] and Inner declaring one parameter, Inner takes [B]
            // from 0 to 1 and the recursion gives its container [A] from 1.
            List<TypeArgument> arguments = type.getArguments().subList(index, toIndex);
            Declaration container = classifier.getContainingDeclaration();
            // A container that is not a GenericClassifier leaves outer null, so the recursive call
            // returns null and the chain ends.
            if (container instanceof GenericClassifier) {
               outer = container;
            }

            // the containing classifier takes the arguments that follow this one's
            return new PossiblyInnerType(classifier, arguments, buildInnerType(type, (GenericClassifier) outer, toIndex));
         }
      } else {
         // A null classifier or an error classifier yields no type.
         return null;
      }
   }

   public static final CapturedTypeParameter createTypeParameter(@NotNull TypeParameter typeParameter, Declaration container, int declaredCount) {
      return new CapturedTypeParameter(typeParameter, container, declaredCount);
   }

   @NotNull
   public static final List<TypeParameter> computeConstructorTypeParameters(@NotNull GenericClassifier classifier) {
      Intrinsics.checkParameterIsNotNull(classifier, "$this$computeConstructorTypeParameters");
      List<TypeParameter> declaredParameters = classifier.getDeclaredTypeParameters();
      Intrinsics.checkExpressionValueIsNotNull(declaredParameters, "declaredTypeParameters");
      List<TypeParameter> result;
      // Only inner classes and classes declared inside a callable capture outer parameters; any
      // other classifier returns its declared list unchanged.
      if (classifier.isInner() || classifier.getContainingDeclaration() instanceof CallableDeclaration) {
         // Walks the parents outward while they are callables, drops constructors, and gathers
         // each remaining function's type parameters, nearest first.
         List fromFunctions = SequenceOps.toList(SequenceOps.flatMap(SequenceOps.filter(SequenceOps.takeWhile(DescriptorTree.getParents(classifier), CallableFilter.INSTANCE), NonClassifierFilter.INSTANCE), TypeParameterExtractor.INSTANCE));
         Iterator<Declaration> parents = DescriptorTree.getParents(classifier).iterator();

         Object found;
         // Finds the nearest ClassDeclaration among all parents, skipping other kinds; found stays
         // null when there is none.
         while(true) {
            if (parents.hasNext()) {
               Object parent = parents.next();
               if (!(parent instanceof ClassDeclaration)) {
                  continue;
               }

               found = parent;
               break;
            }

            found = null;
            break;
         }

         ClassDeclaration containingClass = (ClassDeclaration)found;
         TypeConstructor typeConstructor = containingClass != null ? containingClass.getTypeConstructor() : null;
         List fromClass = typeConstructor != null ? typeConstructor.getParameters() : null;
         // A missing class or type constructor counts as no class parameters.
         if (fromClass == null) {
            fromClass = ListOps.emptyList();
         }

         if (!fromFunctions.isEmpty() || !fromClass.isEmpty()) {
            Iterable combined = CollectionOps.plus(fromFunctions, fromClass);
            // Pre-sized to the combined count, or to 10 when the combined Iterable is not a
            // Collection.
            Collection captured = new ArrayList<>(IterableOps.collectionSizeOrDefault(combined, 10));

            for (TypeParameter parameter : (Iterable<TypeParameter>) combined) {
               Intrinsics.checkExpressionValueIsNotNull(parameter, "it");
               captured.add(createTypeParameter(parameter, classifier, declaredParameters.size()));
            }

            // Own parameters come first, then captured ones: a class C<T> inside fun <F> f()
            // inside class D<E> gives [T, captured F, captured E].
            result = CollectionOps.plus(declaredParameters, captured);
         } else {
            // Nothing is captured, so the declared list is returned as is.
            result = classifier.getDeclaredTypeParameters();
            Intrinsics.checkExpressionValueIsNotNull(result, "declaredTypeParameters");
         }
      } else {
         result = declaredParameters;
      }

      return result;
   }
}
