#!/usr/bin/env python3
"""Stand-in for the app's page server (Page.php), which can't be had here.

Usage: python3 stubs/page_server.py [port]  (default 8087, as in Constants.base_url; 0 takes a free
port). Prints the port, then answers POST /Page.php with the page that pages.json holds for the
body's appId and pageIdentifire; an unknown path, method, app or page gets an error status.
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "pages.json"), encoding="utf-8") as f:
    PAGES = json.load(f)


class PageHandler(BaseHTTPRequestHandler):
    def do_POST(self):
        if self.path != "/Page.php":
            return self.answer(404, {"status": "error", "message": "no such script"})
        try:
            body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))))
        except ValueError:
            return self.answer(400, {"status": "error", "message": "body is not JSON"})
        if body.get("method") != "getPages":
            return self.answer(400, {"status": "error", "message": "unknown method"})
        page = PAGES.get(str(body.get("appId")), {}).get(body.get("pageIdentifire"))
        if page is None:
            return self.answer(404, {"status": "error", "message": "unknown app or page"})
        self.answer(200, page)

    def answer(self, code, data):
        out = json.dumps(data).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(out)))
        self.end_headers()
        self.wfile.write(out)


server = HTTPServer(("localhost", int(sys.argv[1]) if len(sys.argv) > 1 else 8087), PageHandler)
print(server.server_address[1], flush=True)
server.serve_forever()
