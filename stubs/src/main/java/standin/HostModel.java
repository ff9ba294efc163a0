/*
 * Part of the stand-in ESXi host (the real host and its HBA CIM provider cannot be had): the
 * model file, read once, and the answers it gives. No HBA logic: a reply is what the model says.
 *
 *   user <name> <password>
 *   instance <Class> <id> [namespace, default hfccmpi/cimv2]
 *     <Property> <type> <value: rest of the line>      array types: one line per element,
 *                                                      a line with no value: an empty array
 *   assoc <AssociationClass> <id> <id>                 both directions
 *   reply <Class> <Method> [<Input>=<value>]... returns <type> <value>
 *     <OutputArgument> <type> <value>                  in this order
 *
 * Types: string boolean sint16 uint8 uint16 uint32 uint64, each also as an array with []. "#"
 * starts a comment; "\n" in a string value stands for a line break. A reply's Input=value words
 * are compared with the input arguments as text; the first matching reply is used.
 */
package standin;

import java.io.IOException;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.cim.CIMArgument;
import javax.cim.CIMDataType;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.cim.CIMProperty;
import javax.cim.UnsignedInteger16;
import javax.cim.UnsignedInteger32;
import javax.cim.UnsignedInteger64;
import javax.cim.UnsignedInteger8;

class HostModel {

	private static final String DEFAULT_NAMESPACE = "hfccmpi/cimv2";
	private static final String KEY = "InstanceID";

	/** An instance or a reply while its indented lines are read: name to type and values. */
	private static class Values {
		final Map<String, String> types = new LinkedHashMap<>();
		final Map<String, List<Object>> values = new LinkedHashMap<>();

		void add(String pName, String pType, String pValue) {
			types.putIfAbsent(pName, pType);
			List<Object> list = values.computeIfAbsent(pName, k -> new ArrayList<>());
			if (!pValue.isEmpty() || !pType.endsWith("[]")) {
				list.add(parse(pType, pValue));
			}
		}

		Object value(String pName) {
			String type = types.get(pName);
			List<Object> list = values.get(pName);
			if (!type.endsWith("[]")) {
				return list.get(list.size() - 1);
			}
			Object array = Array.newInstance(javaType(type.substring(0, type.length() - 2)), list.size());
			for (int i = 0; i < list.size(); i++) {
				Array.set(array, i, list.get(i));
			}
			return array;
		}
	}

	private static class Instance {
		String id;
		CIMObjectPath path;
		final Values properties = new Values();
	}

	private static class Reply {
		String className;
		String method;
		final Map<String, String> conditions = new LinkedHashMap<>();
		Object returnValue;
		final Values outputs = new Values();
	}

	private final List<Instance> instances = new ArrayList<>();
	private final List<String[]> assocs = new ArrayList<>();
	private final List<Reply> replies = new ArrayList<>();
	private String user;
	private String password;

	HostModel(Path pFile) throws IOException {
		Values current = null;
		int lineNo = 0;
		for (String raw : Files.readAllLines(pFile, StandardCharsets.UTF_8)) {
			lineNo++;
			String line = raw.replaceFirst("(^|\\s+)#.*$", "");
			if (line.trim().isEmpty()) {
				continue;
			}
			String[] w = line.trim().split("\\s+", 3);
			try {
				if (Character.isWhitespace(line.charAt(0))) {
					current.add(w[0], w[1], w.length > 2 ? w[2] : "");
				} else if (w[0].equals("user")) {
					user = w[1];
					password = w[2];
				} else if (w[0].equals("instance")) {
					String[] f = line.trim().split("\\s+");
					Instance ins = new Instance();
					ins.id = f[2];
					ins.path = new CIMObjectPath(null, null, null, f.length > 3 ? f[3] : DEFAULT_NAMESPACE, f[1],
							new CIMProperty<?>[] { new CIMProperty<String>(KEY, CIMDataType.STRING_T, f[2]) });
					instances.add(ins);
					current = ins.properties;
				} else if (w[0].equals("assoc")) {
					String[] f = line.trim().split("\\s+");
					assocs.add(new String[] { f[1], f[2], f[3] });
					current = null;
				} else if (w[0].equals("reply")) {
					String[] f = line.trim().split("\\s+");
					Reply reply = new Reply();
					reply.className = f[1];
					reply.method = f[2];
					int i = 3;
					for (; !f[i].equals("returns"); i++) {
						String[] kv = f[i].split("=", 2);
						reply.conditions.put(kv[0], kv[1]);
					}
					reply.returnValue = parse(f[i + 1], f[i + 2]);
					replies.add(reply);
					current = reply.outputs;
				} else {
					throw new IllegalArgumentException("unknown keyword " + w[0]);
				}
			} catch (RuntimeException e) {
				throw new IOException(pFile + ":" + lineNo + ": cannot read \"" + raw + "\": " + e, e);
			}
		}
	}

	boolean checkUser(String pUser, String pPassword) {
		return pUser.equals(user) && pPassword.equals(password);
	}

	List<CIMInstance> enumerateInstances(CIMObjectPath pPath) {
		List<CIMInstance> list = new ArrayList<>();
		for (Instance ins : instances) {
			if (ins.path.getNamespace().equals(pPath.getNamespace())
					&& ins.path.getObjectName().equals(pPath.getObjectName())) {
				list.add(toCim(ins));
			}
		}
		return list;
	}

	List<CIMObjectPath> enumerateInstanceNames(CIMObjectPath pPath) {
		List<CIMObjectPath> list = new ArrayList<>();
		for (CIMInstance ins : enumerateInstances(pPath)) {
			list.add(ins.getObjectPath());
		}
		return list;
	}

	/** The association class and the result class select the instances; roles are not used. */
	List<CIMInstance> associatorInstances(CIMObjectPath pPath, String pAssoc, String pResultClass) {
		Object id = pPath.getKeyValue(KEY);
		List<CIMInstance> list = new ArrayList<>();
		for (String[] assoc : assocs) {
			if (pAssoc != null && !assoc[0].equals(pAssoc)) {
				continue;
			}
			String other = assoc[1].equals(id) ? assoc[2] : assoc[2].equals(id) ? assoc[1] : null;
			for (Instance ins : instances) {
				if (ins.id.equals(other)
						&& (pResultClass == null || ins.path.getObjectName().equals(pResultClass))) {
					list.add(toCim(ins));
				}
			}
		}
		return list;
	}

	/** The first reply whose conditions all match the input arguments: {return value, outputs}. */
	Object[] invokeMethod(CIMObjectPath pPath, String pMethod, CIMArgument<?>[] pIn) {
		Map<String, String> in = new LinkedHashMap<>();
		for (CIMArgument<?> arg : pIn == null ? new CIMArgument<?>[0] : pIn) {
			in.put(arg.getName(), text(arg.getValue()));
		}
		for (Reply reply : replies) {
			if (reply.className.equals(pPath.getObjectName()) && reply.method.equals(pMethod)
					&& in.entrySet().containsAll(reply.conditions.entrySet())) {
				List<CIMArgument<?>> out = new ArrayList<>();
				for (String name : reply.outputs.types.keySet()) {
					out.add(new CIMArgument<Object>(name, new CIMDataType(reply.outputs.types.get(name)),
							reply.outputs.value(name)));
				}
				return new Object[] { reply.returnValue, out.toArray(new CIMArgument<?>[0]) };
			}
		}
		throw new IllegalArgumentException("no reply for " + pPath.getObjectName() + "." + pMethod + " " + in);
	}

	/** A value as the journal shows it and as reply conditions compare it; arrays as {a,b}. */
	static String text(Object pValue) {
		if (pValue != null && pValue.getClass().isArray()) {
			StringBuilder sb = new StringBuilder("{");
			for (int i = 0; i < Array.getLength(pValue); i++) {
				sb.append(i == 0 ? "" : ",").append(Array.get(pValue, i));
			}
			return sb.append('}').toString();
		}
		return String.valueOf(pValue);
	}

	private static CIMInstance toCim(Instance pIns) {
		List<CIMProperty<?>> props = new ArrayList<>();
		for (String name : pIns.properties.types.keySet()) {
			props.add(new CIMProperty<Object>(name, new CIMDataType(pIns.properties.types.get(name)),
					pIns.properties.value(name)));
		}
		return new CIMInstance(pIns.path, props.toArray(new CIMProperty<?>[0]));
	}

	private static Class<?> javaType(String pType) {
		switch (pType) {
		case "string": return String.class;
		case "boolean": return Boolean.class;
		case "sint16": return Short.class;
		case "uint8": return UnsignedInteger8.class;
		case "uint16": return UnsignedInteger16.class;
		case "uint32": return UnsignedInteger32.class;
		case "uint64": return UnsignedInteger64.class;
		default: throw new IllegalArgumentException("unknown type " + pType);
		}
	}

	private static Object parse(String pType, String pValue) {
		switch (pType.replace("[]", "")) {
		case "string": return pValue.replace("\\n", "\n");
		case "boolean": return Boolean.valueOf(pValue);
		case "sint16": return Short.valueOf(pValue);
		case "uint8": return new UnsignedInteger8(pValue);
		case "uint16": return new UnsignedInteger16(pValue);
		case "uint32": return new UnsignedInteger32(pValue);
		case "uint64": return new UnsignedInteger64(pValue);
		default: throw new IllegalArgumentException("unknown type " + pType);
		}
	}
}
