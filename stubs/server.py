#!/usr/bin/env python3
"""Stand-in for the site's content, update and feedback servers, used as the app's HTTP proxy.
Data file: {"articles": [{aid, title, litpic, body, flag, typeid, arcenumid, sid}], "update": {...},
"feedback": [developer replies]}. --port 0 takes a free port; the port is printed."""
import argparse
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.answer("")

    def do_POST(self):
        self.answer(self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8"))

    def answer(self, body):
        data, url = self.server.data, urlsplit(self.path)
        if url.path.endswith(".png"):
            with open(os.path.join(os.path.dirname(__file__), "placeholder.png"), "rb") as f:
                return self.send(200, f.read(), "image/png")
        if url.path == "/update.json":
            return self.send_json(data["update"])
        if url.path == "/feedback":
            self.server.user_replies.extend(json.loads(body or "[]"))
            return self.send_json(data.get("feedback", []))
        query = {k: v[-1] for k, v in parse_qs(url.query + "&" + body).items()}
        if url.path != "/index.php" or query.get("m") != "Article":
            return self.send(404, b"{}")
        if query.get("a") == "view":
            for a in data["articles"]:
                if str(a["aid"]) == query.get("aid"):
                    return self.send_json({"data": {k: a.get(k, "") for k in ("aid", "title", "litpic", "body")}})
            return self.send(404, b"{}")
        flags = set(query.get("flag", "").split(",")) - {""}
        found = [a for a in data["articles"]
                 if all(str(a.get(k)) == query[k] for k in ("typeid", "arcenumid", "sid") if k in query)
                 and query.get("keyword", "") in a["title"]
                 and (not flags or flags & set(a.get("flag", "")))]
        page, size = int(query.get("page", 1)), int(query.get("pageSize", 20))
        items = found[(page - 1) * size:page * size]
        self.send_json({"next": page * size < len(found),
                        "data": [{k: a.get(k, "") for k in ("aid", "title", "litpic")} for a in items]})

    def send_json(self, value):
        self.send(200, json.dumps(value, ensure_ascii=False).encode("utf-8"))

    def send(self, status, body, kind="application/json; charset=utf-8"):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--data", required=True)
    args = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    with open(args.data, encoding="utf-8") as f:
        server.data = json.load(f)
    server.user_replies = []
    print(server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
