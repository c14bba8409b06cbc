// Stand-in for the Mixin runtime: merges the listed mixins into their targets.
package org.spongepowered.asm.launch;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

public final class MixinWeaver implements Opcodes {
	public static void main(String[] args) throws IOException {
		Path classes = Path.of(args[0]);
		String config = Files.readString(classes.resolve(args[1]));
		for (String mixin : strings(config, "client")) {
			weave(classes, (strings(config, "package")[0] + "." + mixin).replace('.', '/'));
		}
	}

	public static String[] strings(String json, String key) {
		return json.replaceAll("(?s).*?\"" + key + "\"\\s*:\\s*\\[?([^]\\n]*).*", "$1").replaceAll("[\"\\s]", "").split(",");
	}

	/**
	 * Rewrites the compiled target class file on disk, where Mixin transforms classes as they are
	 * loaded.
	 */
	private static void weave(Path classes, String mixinName) throws IOException {
		ClassNode mixin = read(classes.resolve(mixinName + ".class"));
		String targetName = ((Type) value(annotation(mixin.invisibleAnnotations, "Mixin"), "value")).getInternalName();
		Path targetFile = classes.resolve(targetName + ".class");
		ClassNode target = read(targetFile);
		ClassNode mapped = new ClassNode();
		mixin.accept(new ClassRemapper(mapped, new SimpleRemapper(mixinName, targetName)));
		mapped.methods.removeIf(method -> method.name.equals("<init>") || annotation(method.invisibleAnnotations, "Shadow") != null);
		// A target that already has the first mixin method is left untouched, so weaving the same
		// folder twice changes nothing; Mixin has no such check.
		if (target.methods.stream().anyMatch(method -> method.name.equals(mapped.methods.get(0).name))) {
			return;
		}
		for (MethodNode handler : mapped.methods) {
			AnnotationNode inject = annotation(handler.invisibleAnnotations, "Inject");
			if (inject != null) {
				inject(target, handler, inject);
			}
		}
		target.methods.addAll(mapped.methods);
		target.fields.addAll(mapped.fields);
		ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
		target.accept(writer);
		Files.write(targetFile, writer.toByteArray());
	}

	private static void inject(ClassNode target, MethodNode handler, AnnotationNode inject) {
		Type[] arguments = Type.getArgumentTypes(handler.desc);
		String info = arguments[arguments.length - 1].getInternalName();
		for (MethodNode method : target.methods) {
			if (!method.name.equals(value(inject, "method")) || !handler.desc.startsWith(method.desc.substring(0, method.desc.indexOf(')')))) {
				continue;
			}
			MethodNode call = new MethodNode();
			call.visitVarInsn(ALOAD, 0);
			for (int i = 0, slot = 1; i < arguments.length - 1; slot += arguments[i++].getSize()) {
				call.visitVarInsn(arguments[i].getOpcode(ILOAD), slot);
			}
			call.visitTypeInsn(NEW, info);
			call.visitInsn(DUP);
			call.visitMethodInsn(INVOKESPECIAL, info, "<init>", "()V", false);
			call.visitInsn(DUP);
			call.visitVarInsn(ASTORE, method.maxLocals);
			call.visitMethodInsn(INVOKESPECIAL, target.name, handler.name, handler.desc, false);
			if (Boolean.TRUE.equals(value(inject, "cancellable"))) {
				// The one cancellable target here returns boolean
				Label goOn = new Label();
				call.visitVarInsn(ALOAD, method.maxLocals);
				call.visitMethodInsn(INVOKEVIRTUAL, info, "isCancelled", "()Z", false);
				call.visitJumpInsn(IFEQ, goOn);
				call.visitVarInsn(ALOAD, method.maxLocals);
				call.visitMethodInsn(INVOKEVIRTUAL, info, "getReturnValue", "()Ljava/lang/Object;", false);
				call.visitTypeInsn(CHECKCAST, "java/lang/Boolean");
				call.visitMethodInsn(INVOKEVIRTUAL, "java/lang/Boolean", "booleanValue", "()Z", false);
				call.visitInsn(IRETURN);
				call.visitLabel(goOn);
			}
			method.maxLocals++;
			AbstractInsnNode tail = method.instructions.getLast();
			while (tail.getOpcode() < IRETURN || tail.getOpcode() > RETURN) {
				tail = tail.getPrevious();
			}
			// Any point other than HEAD lands before the last return only, as Mixin does for TAIL;
			// Mixin's RETURN point hooks every return.
			if (value((AnnotationNode) value(inject, "at"), "value").equals("HEAD")) {
				method.instructions.insert(call.instructions);
			} else {
				method.instructions.insertBefore(tail, call.instructions);
			}
		}
	}

	private static ClassNode read(Path file) throws IOException {
		ClassNode node = new ClassNode();
		new ClassReader(Files.readAllBytes(file)).accept(node, 0);
		return node;
	}

	private static AnnotationNode annotation(List<AnnotationNode> annotations, String name) {
		return annotations == null ? null : annotations.stream().filter(node -> node.desc.endsWith("/" + name + ";")).findFirst().orElse(null);
	}

	private static Object value(AnnotationNode annotation, String name) {
		int at = annotation.values.indexOf(name);
		return at < 0 ? null : annotation.values.get(at + 1);
	}
}
